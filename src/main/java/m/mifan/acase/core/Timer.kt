/*
 * Calls task every interval milliseconds on a Handler with a counter that start can seed and cap,
 * while stop resets it and reports zero.
 */
package m.mifan.acase.core

import android.os.Handler

class Timer(private val task: (Int) -> Unit, private val interval: Long) : Runnable {
    private val handler = Handler()

    private var time = 0
    private var maxTime = -1
    private var count = false


    override fun run() {
        // The counter only advances when start got a time of 0 or more, and otherwise task
        // receives the same value each tick.
        if (count)
            time++
        if (maxTime != -1 && time >= maxTime)
            time = 0

        task(time)
        // Clears other pending posts so only one repeat stays queued.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(this, interval)
    }

    fun start(time: Int = -1, max: Int = -1) {
        this.maxTime = max
        this.count = time >= 0
        if (time >= 0) {
            this.time = time
        }
        // run increments before calling task, so start(0) first reports 1.
        handler.post(this)
    }

    fun stop() {
        time = 0
        task(0)
        maxTime = -1
        count = false
        handler.removeCallbacksAndMessages(null)
    }
}
