// Stand-in for the short-drama SDK's draw widget parameters, which can't be had here: the setters
// that this module calls, each returning the parameters; the placeholder feed uses none of them.
package com.bytedance.sdk.djx.params

import android.view.View
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener

class DJXWidgetDrawParams private constructor() {
    companion object {
        fun obtain() = DJXWidgetDrawParams()
    }

    fun adOffset(adOffset: Int) = this
    fun drawContentType(type: Int) = this
    fun drawChannelType(type: Int) = this
    fun hideClose(hide: Boolean, listener: View.OnClickListener?) = this
    fun hideChannelName(hide: Boolean) = this
    fun listener(listener: IDJXDrawListener) = this
    fun adListener(listener: IDJXAdListener) = this
}
