/*
 * Ad listener subclass that keeps a delegate listener but overrides no callbacks.
 */
package uts.sdk.modules.csjVideo

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener

open class DefaultAdListener(private var listener: IDJXAdListener?): IDJXAdListener() {
}
