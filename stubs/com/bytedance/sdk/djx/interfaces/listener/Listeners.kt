// Stand-in for the short-drama SDK's listener types, which can't be had here: open classes with no
// callbacks, as this module constructs and extends them and the stand-in reports nothing to them.
package com.bytedance.sdk.djx.interfaces.listener

open class IDJXAdListener

open class IDJXDrawListener

open class IDJXDramaListener
