/*
 * Connecting is a fixed sequence of steps. connect hands the request to a background thread.
 * doConnect then waits for the radio to report enabled, and removeExisting clears older entries
 * for the SSID. createConfig builds the entry for the chosen cipher type, and the platform adds,
 * enables, saves and reconnects it. The helper holds only the WifiManager, so nothing is shared
 * between calls except the platform's saved network list.
 */
package com.talbelia.apemancore.utils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

/**
 * Joins a Wi-Fi network (the camera's hotspot) with the platform WifiManager network list: Wi-Fi
 * is switched on when needed, any saved entry for the SSID is replaced, and the new entry is
 * enabled and connected. The work runs on its own thread; callers check the result themselves by
 * reading the connected SSID later.
 */
public class WifiAutoConnectHelper {

    /**
     * Also used as the worker thread's name, so these threads can be told apart in thread dumps.
     */
    private static final String TAG = "WifiAutoConnectHelper";
    /**
     * How long to wait for Wi-Fi to come on before giving up, and how often to look.
     */
    private static final long ENABLE_TIMEOUT_MS = 10_000;
    /**
     * With 200 ms steps against a 10 000 ms limit, the wait loop sleeps at most 50 times, about
     * ten seconds, before the state is checked a final time.
     */
    private static final long ENABLE_POLL_MS = 200;

    /**
     * Selects which set of security fields createConfig fills in for the new network entry.
     */
    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS
    }

    private final WifiManager wifiManager;

    public WifiAutoConnectHelper(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public void connect(final String ssid, final String password, final WifiCipherType type) {
        // Returns at once and reports nothing back to the caller. Each call starts its own thread,
        // so two calls made close together run side by side.
        new Thread(() -> doConnect(ssid, password, type), TAG).start();
    }

    private void doConnect(String ssid, String password, WifiCipherType type) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        long waited = 0;
        // Polls the state rather than relying on setWifiEnabled, because switching on is
        // asynchronous and the radio may still be turning on.
        while (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED && waited < ENABLE_TIMEOUT_MS) {
            try {
                Thread.sleep(ENABLE_POLL_MS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for whoever owns the thread and abandons the join
                // entirely.
                Thread.currentThread().interrupt();
                return;
            }
            waited += ENABLE_POLL_MS;
        }
        // Checked again because the loop above also ends on timeout, not only on success.
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            Log.w(TAG, "Wi-Fi did not turn on, not joining " + ssid);
            return;
        }
        // Must run before addNetwork: afterwards the new entry would carry the same quoted SSID
        // and be removed as well.
        removeExisting(ssid);
        WifiConfiguration config = createConfig(ssid, password, type);
        int netId = wifiManager.addNetwork(config);
        // addNetwork reports a rejected configuration as -1, and in that case there is nothing to
        // enable.
        if (netId == -1) {
            Log.w(TAG, "addNetwork refused for " + ssid);
            return;
        }
        // Passing true asks the platform to connect to this entry in preference to the others. The
        // boolean result is only logged.
        boolean enabled = wifiManager.enableNetwork(netId, true);
        wifiManager.saveConfiguration();
        wifiManager.reconnect();
        Log.i(TAG, "enableNetwork " + ssid + " netId=" + netId + " result=" + enabled);
    }

    /**
     * Saved entries with the same SSID are removed first, so a changed password takes effect.
     */
    private void removeExisting(String ssid) {
        List<WifiConfiguration> configs;
        try {
            configs = wifiManager.getConfiguredNetworks();
        } catch (SecurityException e) {
            return;
        }
        if (configs == null) {
            return;
        }
        String quoted = quote(ssid);
        for (WifiConfiguration existing : configs) {
            // Saved SSIDs are stored with quotes, as createConfig does, so the network named Cam
            // is compared as "Cam" including the quote marks.
            if (quoted.equals(existing.SSID)) {
                wifiManager.removeNetwork(existing.networkId);
            }
        }
    }

    private WifiConfiguration createConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // Quotes mark the SSID as text rather than hex digits.
        config.SSID = quote(ssid);
        switch (type) {
            case WIFICIPHER_NOPASS:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case WIFICIPHER_WEP:
                config.hiddenSSID = true;
                config.wepKeys[0] = quote(password);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.wepTxKeyIndex = 0;
                break;
            case WIFICIPHER_WPA:
            default:
                config.preSharedKey = quote(password);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                config.status = WifiConfiguration.Status.ENABLED;
                break;
        }
        return config;
    }

    private static String quote(String value) {
        // For example, abc becomes "abc" with the quote marks included. WEP keys and WPA
        // passphrases are given in this quoted text form too.
        return "\"" + value + "\"";
    }
}
