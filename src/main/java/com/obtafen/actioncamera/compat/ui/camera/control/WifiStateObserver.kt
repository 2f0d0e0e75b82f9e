package com.obtafen.actioncamera.compat.ui.camera.control

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Number of signal levels reported: 0 (weakest) to SIGNAL_LEVELS - 1.
 */
private const val SIGNAL_LEVELS = 5

/**
 * Reports the Wi-Fi signal level (0..4) of the current connection to [block]: once at creation,
 * then on every RSSI change. When the context is a LifecycleOwner the listening stops on its
 * ON_DESTROY.
 */
class WifiStateObserver(context: Context, private val block: (Int) -> Unit) {

    private val appContext = context.applicationContext

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == WifiManager.RSSI_CHANGED_ACTION) {
                val rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, Int.MIN_VALUE)
                if (rssi != Int.MIN_VALUE) {
                    block(WifiManager.calculateSignalLevel(rssi, SIGNAL_LEVELS))
                }
            }
        }
    }

    init {
        val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        wifiManager?.connectionInfo?.let {
            block(WifiManager.calculateSignalLevel(it.rssi, SIGNAL_LEVELS))
        }
        appContext.registerReceiver(receiver, IntentFilter(WifiManager.RSSI_CHANGED_ACTION))
        (context as? LifecycleOwner)?.lifecycle?.addObserver(object : GenericLifecycleObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    appContext.unregisterReceiver(receiver)
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }
}
