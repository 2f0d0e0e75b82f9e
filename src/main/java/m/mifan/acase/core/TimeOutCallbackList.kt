/*
 * Keeps keyed one-shot callbacks that expire after a timeout given in seconds. add posts a removal
 * runnable on a Handler, and get hands back the matching callback and cancels that runnable.
 */
package m.mifan.acase.core

import android.os.Handler

class TimeOutCallbackList<T>(timeOut: Int) {
    /**
     * Seconds become milliseconds, so 5 becomes 5000.
     */
    private val _timeOut = timeOut * 1000L
    /**
     * A no-argument Handler binds to the creating thread's Looper, so the timeout runnables run on
     * that thread.
     */
    private val handler = Handler()
    private val list = mutableListOf<TimeOutCallback<T>>()

    fun add(key: String, block: (T) -> Unit) {
        val callback = TimeOutCallback(key, block)
        // Drops the callback once the timeout has passed without a matching get()
        val runnable = Runnable {
            callback.isTimeOut = true
            list.remove(callback)
        }
        callback.timeOutRunnable = runnable
        handler.postDelayed(runnable, _timeOut)
        list.add(callback)
    }

    fun get(key: String): ((T) -> Unit)? {
        // With duplicate keys, only the earliest added callback that has not timed out is
        // returned.
        val callback = list.find { it.key == key && !it.isTimeOut } ?: return null
        list.remove(callback)
        handler.removeCallbacks(callback.timeOutRunnable)
        return callback.block
    }

    fun relsease() {
        list.clear()
        // A null token removes every pending timeout runnable this handler has queued.
        handler.removeCallbacksAndMessages(null)
    }
}
