/*
 * Pairs a key with a callback plus state that TimeOutCallbackList manages.
 */
package m.mifan.acase.core

class TimeOutCallback<T>(val key: String, val block: (T) -> Unit) {
    var isTimeOut = false
    lateinit var timeOutRunnable: Runnable
}
