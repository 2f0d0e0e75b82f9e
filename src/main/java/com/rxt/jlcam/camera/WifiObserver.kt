package com.rxt.jlcam.camera

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the phone's WiFi link while a camera screen is open and calls [onChange] each time it
 * changes: true when the link was lost, false when a (new) network was joined; either way the
 * camera connection is gone. The state at registration is only recorded, not reported. When the
 * context is a LifecycleOwner (the screen), the watch ends with it.
 */
class WifiObserver(context: Context, private val onChange: (Boolean) -> Unit) {

    /**
     * Null until the first CONNECTED or DISCONNECTED broadcast; a change is only reported against
     * a known earlier state.
     */
    private var connected: Boolean? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO) ?: return
            // Intermediate states such as connecting are skipped and leave connected untouched.
            val nowConnected = when (info.state) {
                NetworkInfo.State.CONNECTED -> true
                NetworkInfo.State.DISCONNECTED -> false
                else -> return
            }
            val before = connected
            connected = nowConnected
            // The sticky broadcast delivered on registration and the first known state are only
            // recorded; a repeated state is dropped, so each change is reported once.
            if (isInitialStickyBroadcast || before == null || before == nowConnected) return
            // true means the link was lost.
            onChange(!nowConnected)
        }
    }

    init {
        registerUntilDestroyed(context, receiver, WifiManager.NETWORK_STATE_CHANGED_ACTION)
    }
}

/**
 * Registers [receiver] for [action] on the application context; when [context] is a
 * LifecycleOwner (the screen), it is unregistered on its ON_DESTROY.
 */
internal fun registerUntilDestroyed(context: Context, receiver: BroadcastReceiver, action: String) {
    // The receiver must be unregistered on the same context it was registered on, so appContext is
    // captured for the ON_DESTROY step.
    val appContext = context.applicationContext
    appContext.registerReceiver(receiver, IntentFilter(action))
    (context as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The observer removes itself first, so the receiver is unregistered exactly once.
                source.lifecycle.removeObserver(this)
                appContext.unregisterReceiver(receiver)
            }
        }
    })
}
