/*
 * Answers connectivity questions from the system services. Both network checks read the active
 * network from ConnectivityManager through one helper. The Wi-Fi check asks WifiManager only
 * whether the radio is switched on, which says nothing about being connected.
 */
package com.talbelia.fastdev.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Connectivity queries.
 */
public class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * Returns null when the service is unavailable or there is no active network, so callers treat
     * both cases as offline.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * True when there is an active network, connected or connecting.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
