/*
 * Draw listener subclass that holds a delegate listener but overrides none of the callbacks.
 */
package uts.sdk.modules.csjVideo

import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener

open class DefaultDrawListener(private var listener: IDJXDrawListener?): IDJXDrawListener() {
}
