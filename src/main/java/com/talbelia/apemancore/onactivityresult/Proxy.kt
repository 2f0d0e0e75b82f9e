package com.talbelia.apemancore.onactivityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts an activity for a result from any Context (even the application context) and hands the
 * result to a lambda: an invisible [ProxyActivity] makes the startActivityForResult call and
 * finishes as soon as the result is back. Usage:
 * `Proxy.with(context).listener { requestCode, resultCode, data -> }.launch(intent, requestCode)`.
 */
object Proxy {

    /**
     * Keys start at 1. A missing key extra reads as 0 in ProxyActivity, so it never matches a
     * stored listener.
     */
    private val nextKey = AtomicInteger()
    /**
     * Every access is synchronized on the map, since launch may be called from any thread while
     * deliver runs on the main thread.
     */
    private val pending = HashMap<Int, (Int, Int, Intent?) -> Unit>()

    fun with(context: Context): Request = Request(context)

    class Request internal constructor(private val context: Context) {
        private var listener: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null

        fun listener(listener: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit): Request {
            this.listener = listener
            return this
        }

        fun launch(intent: Intent, requestCode: Int) {
            val key = nextKey.incrementAndGet()
            // Without a listener nothing is stored, and deliver later finds nothing to call.
            listener?.let { synchronized(pending) { pending[key] = it } }
            val proxy = Intent(context, ProxyActivity::class.java)
                .putExtra(ProxyActivity.EXTRA_TARGET, intent)
                .putExtra(ProxyActivity.EXTRA_REQUEST_CODE, requestCode)
                .putExtra(ProxyActivity.EXTRA_KEY, key)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (context !is Activity) {
                proxy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(proxy)
        }
    }

    internal fun deliver(key: Int, requestCode: Int, resultCode: Int, data: Intent?) {
        // Removing the entry means each listener runs at most once and is not kept after delivery.
        // After process death the map is empty and the result is dropped.
        val listener = synchronized(pending) { pending.remove(key) }
        listener?.invoke(requestCode, resultCode, data)
    }
}

/**
 * Transparent, UI-less activity used by [Proxy]; it must be declared in the manifest with a
 * translucent theme.
 */
class ProxyActivity : Activity() {

    companion object {
        internal const val EXTRA_TARGET = "com.talbelia.apemancore.onactivityresult.TARGET"
        internal const val EXTRA_REQUEST_CODE = "com.talbelia.apemancore.onactivityresult.REQUEST_CODE"
        internal const val EXTRA_KEY = "com.talbelia.apemancore.onactivityresult.KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated after the target was already started: just wait for its result.
        if (savedInstanceState != null) return
        val target: Intent? = intent.getParcelableExtra(EXTRA_TARGET)
        // Launched without a target intent there is nothing to wait for, so the proxy closes at
        // once.
        if (target == null) {
            finish()
            return
        }
        // The caller's requestCode is passed through so the listener gets it back unchanged; a
        // missing extra gives 0.
        startActivityForResult(target, intent.getIntExtra(EXTRA_REQUEST_CODE, 0))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The key comes from the launching intent, which survives recreation, so the right
        // listener is found even when onCreate returned early.
        Proxy.deliver(intent.getIntExtra(EXTRA_KEY, 0), requestCode, resultCode, data)
        finish()
    }
}
