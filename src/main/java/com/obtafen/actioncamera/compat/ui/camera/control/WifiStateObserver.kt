package com.obtafen.actioncamera.compat.ui.camera.control

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.rxt.jlcam.camera.registerUntilDestroyed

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

    /**
     * Must stay above init, which registers it; Kotlin runs initializers in source order.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == WifiManager.RSSI_CHANGED_ACTION) {
                val rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, Int.MIN_VALUE)
                // A broadcast without the extra gives Int.MIN_VALUE and is skipped rather than
                // reported as level 0.
                if (rssi != Int.MIN_VALUE) {
                    block(WifiManager.calculateSignalLevel(rssi, SIGNAL_LEVELS))
                }
            }
        }
    }

    init {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // With no connection info nothing is reported until the first RSSI broadcast arrives.
        wifiManager?.connectionInfo?.let {
            block(WifiManager.calculateSignalLevel(it.rssi, SIGNAL_LEVELS))
        }
        registerUntilDestroyed(context, receiver, WifiManager.RSSI_CHANGED_ACTION)
    }
}
