/*
 * Bridges SDK event notifications to a Callback through this Handler, which runs on the Looper of
 * the thread that constructs it. run builds an SDKEvent around this handler and registers ten
 * listener ids, and handleMessage turns incoming message codes into the public EVENT_ constants.
 * release must come before another run, because run refuses to start while an SDKEvent is held.
 */
package m.mifan.acase.icatch

import android.os.Handler
import android.os.Message

import com.evsalor.control.customer.ICatchCameraControl

import icatch.SDKEvent

class IcathEventHandler(private val callback: Callback) : Handler() {
    /**
     * Non-null only between run and release; run checks it to reject a second start.
     */
    private var sdkEvent: SDKEvent? = null

    fun release() {
        // Passing null drops every pending message, so nothing reaches the callback after release.
        removeCallbacksAndMessages(null)
        if (sdkEvent != null) {
            delEvent()
            sdkEvent = null
        }
    }

    /**
     * Removes the same ten ids run adds; an exception stops the remaining removals but is printed
     * and swallowed, so release still clears sdkEvent.
     */
    private fun delEvent() {
        try {
            sdkEvent!!.delEventListener(17)
            sdkEvent!!.delEventListener(36)
            sdkEvent!!.delEventListener(34)
            sdkEvent!!.delEventListener(33)
            sdkEvent!!.delEventListener(82)
            sdkEvent!!.delEventListener(35)
            sdkEvent!!.delEventListener(74)
            sdkEvent!!.delEventListener(81)
            sdkEvent!!.delEventListener(20)
            sdkEvent!!.delEventListener(19)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null control leaves the handler idle without error.
     */
    fun run(catchCameraControl: ICatchCameraControl?) {
        if (catchCameraControl == null) {
            return
        }
        if (sdkEvent != null) {
            throw IllegalStateException("IcathEventHandler is ready running")
        }
        // Listeners are registered only after SDKEvent exists and holds this handler and the
        // control.
        sdkEvent = SDKEvent(this, catchCameraControl)
        sdkEvent!!.addEventListener(17)
        sdkEvent!!.addEventListener(19)
        sdkEvent!!.addEventListener(20)
        sdkEvent!!.addEventListener(36)
        sdkEvent!!.addEventListener(34)
        sdkEvent!!.addEventListener(33)
        sdkEvent!!.addEventListener(82)
        sdkEvent!!.addEventListener(35)
        sdkEvent!!.addEventListener(74)
        sdkEvent!!.addEventListener(81)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Map SDK message codes to the public event constants
        when (msg.what) {
            1 -> callback.onEventCallback(EVENT_CAPTURE_COMPLETED, -1)
            16 -> callback.onEventCallback(EVENT_CARD_REMOVE, -1)
            17 -> callback.onEventCallback(EVENT_CARD_INSERT, -1)
        }
    }

    interface Callback {
        /**
         * 监听事件
         * @param event event
         * @param value value
         */
        fun onEventCallback(event: Int, value: Int)
    }
}
