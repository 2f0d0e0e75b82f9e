package com.obtafen.coreManager.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * WiFi helpers over WifiManager: state, current network, scan results, and adding the camera's
 * network (saved configurations carry the SSID in double quotes, as Android stores them).
 */
public class WifiSupport {

    /** Security of a network, read from a scan result's capabilities. */
    public enum WifiCipherType {
        /**
         * getWifiCipher maps WPA, WPA2 and WPS alike to WIFICIPHER_WPA.
         */
        WIFICIPHER_NOPASS, WIFICIPHER_WEP, WIFICIPHER_WPA
    }

    private static WifiManager wifiManager(Context context) {
        // Taken from the application context so the service is not tied to an Activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isOpenWifi(Context context) {
        return wifiManager(context).isWifiEnabled();
    }

    public static void openWifi(Context context) {
        WifiManager manager = wifiManager(context);
        if (!manager.isWifiEnabled()) {
            manager.setWifiEnabled(true);
        }
    }

    public static WifiInfo getConnectedWifiInfo(Context context) {
        return wifiManager(context).getConnectionInfo();
    }

    /** SSID of the joined network without the quotes Android adds, or null when none is joined. */
    public static String getConnectWifiSSID(Context context) {
        WifiInfo info = getConnectedWifiInfo(context);
        // WifiManager reports UNKNOWN_SSID when no network is joined, which counts as none.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        // Removes every double quote, so "\"Cam\"" becomes "Cam".
        return info.getSSID().replace("\"", "");
    }

    public static List<ScanResult> getWifiScanResult(Context context) {
        return wifiManager(context).getScanResults();
    }

    /** Keeps one result per SSID (the strongest) and drops hidden networks with an empty SSID. */
    public static List<ScanResult> noSameName(List<ScanResult> scanResults) {
        // Insertion order is kept: a stronger duplicate replaces the value but keeps the place
        // where the SSID first appeared. Null input gives an empty list.
        Map<String, ScanResult> bySsid = new LinkedHashMap<>();
        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                if (TextUtils.isEmpty(result.SSID)) {
                    continue;
                }
                ScanResult kept = bySsid.get(result.SSID);
                // level is in dBm, so -40 replaces -70; on a tie the first result stays.
                if (kept == null || result.level > kept.level) {
                    bySsid.put(result.SSID, result);
                }
            }
        }
        return new ArrayList<>(bySsid.values());
    }

    /**
     * Signal bars from an RSSI in dBm, 1 strongest to 4 weakest, so that sorting WifiBeans by level
     * puts the strongest first.
     */
    public static int getLevel(int rssi) {
        // abs turns -45 into 45 (1), -60 into 2, -80 into 3 and -95 into 4; -50 already falls to 2
        // and -90 to 4.
        int strength = Math.abs(rssi);
        if (strength < 50) {
            return 1;
        } else if (strength < 75) {
            return 2;
        } else if (strength < 90) {
            return 3;
        }
        return 4;
    }

    public static WifiCipherType getWifiCipher(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return WifiCipherType.WIFICIPHER_NOPASS;
        } else if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        } else if (capabilities.contains("WPA") || capabilities.contains("WPA2") || capabilities.contains("WPS")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    /** The saved configuration for this SSID, or null. */
    public static WifiConfiguration isExsits(String ssid, Context context) {
        List<WifiConfiguration> configurations = wifiManager(context).getConfiguredNetworks();
        if (configurations == null) {
            return null;
        }
        // Saved configurations hold the SSID in quotes. The first match wins, and null comes back
        // when the system gives no list.
        String quoted = "\"" + ssid + "\"";
        for (WifiConfiguration configuration : configurations) {
            if (quoted.equals(configuration.SSID)) {
                return configuration;
            }
        }
        return null;
    }

    public static void removeNetwork(Context context, WifiConfiguration configuration) {
        WifiManager manager = wifiManager(context);
        manager.removeNetwork(configuration.networkId);
        manager.saveConfiguration();
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // Quoted values are read as ASCII; without quotes WifiConfiguration would read the keys as
        // hex.
        config.SSID = "\"" + ssid + "\"";
        switch (type) {
            case WIFICIPHER_WEP:
                config.hiddenSSID = true;
                config.wepKeys[0] = "\"" + password + "\"";
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.wepTxKeyIndex = 0;
                break;
            case WIFICIPHER_WPA:
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.status = WifiConfiguration.Status.ENABLED;
                break;
            // NOPASS: open network, and the password is not used.
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        return config;
    }

    /** Adds the configuration and asks the system to join it; true when the join was accepted. */
    public static boolean addNetWork(WifiConfiguration configuration, Context context) {
        if (configuration == null) {
            return false;
        }
        WifiManager manager = wifiManager(context);
        int networkId = manager.addNetwork(configuration);
        // -1 is addNetwork's failure result, and then nothing is saved or enabled.
        if (networkId == -1) {
            return false;
        }
        manager.saveConfiguration();
        // true disables the other networks, so the device tries to join this one.
        return manager.enableNetwork(networkId, true);
    }

    /** An IPv4 address as WifiManager reports it (little-endian int) in dotted form. */
    public static String intToIp(int address) {
        // Lowest byte first: 0x0101A8C0 gives 192.168.1.1. The & 0xFF keeps the sign bit out of
        // the top byte.
        return (address & 0xFF) + "." + ((address >> 8) & 0xFF) + "." + ((address >> 16) & 0xFF) + "." + ((address >> 24) & 0xFF);
    }
}
