/*
 * Schedules per-id timeouts on an Android Handler. post replaces any pending timeout for the id,
 * remove cancels it, and when the delay passes, onTimeOut receives the id.
 */
package m.mifan.acase.allwinner

import android.os.Handler
import android.os.Message

class TimeOutCall(private val event: Event) : Handler.Callback {

    interface Event {
        fun onTimeOut(id: Int)
    }

    private val handler = Handler(this)

    fun release() {
        handler.removeCallbacksAndMessages(null)
    }

    fun post(id: Int, timeOut: Long) {
        handler.removeMessages(id)
        handler.sendEmptyMessageDelayed(id, timeOut)
    }

    fun remove(id: Int) {
        handler.removeMessages(id)
    }

    override fun handleMessage(msg: Message): Boolean {
        event.onTimeOut(msg.what)
        return true
    }

}
