package com.obtafen.actioncamera.ui.device;

import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Android's WiFi (the host's part): one radio for the process, whichever context's WifiManager asks.
 * The air holds WPA2 access points (SSID, key, the DHCP server address their network hands out).
 * Joining (enableNetwork with attemptConnect, or reconnect) succeeds only with the access point's
 * key and is reported as Android reports it: connection info, DHCP info and the sticky
 * NETWORK_STATE_CHANGED broadcast; a wrong key leaves the phone where it was.
 */
@Implements(WifiManager.class)
public class CameraWifi extends ShadowWifiManager {
    /**
     * Access points in range, SSID to {key, DHCP server address}. Scan results keep the order the
     * networks came into range.
     */
    private static final Map<String, String[]> air = new LinkedHashMap<>();
    /**
     * The joined SSID, or null. It is only set while that SSID is in air, because outOfRange
     * clears it first.
     */
    private static String joined;
    /**
     * Counts every join call, including ones refused for a wrong key or an unknown SSID.
     */
    private static int joinAttempts;

    /** The air empty, WiFi on (the sticky WIFI_STATE_CHANGED Android sends) and no network joined. */
    public static synchronized void reset() {
        air.clear();
        joined = null;
        joinAttempts = 0;
        // Sticky, so a receiver registered later still learns that WiFi is on.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new android.content.Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
    }

    /**
     * Replaces any earlier entry for the SSID. dhcpServer must be four dot-separated decimals,
     * since getDhcpInfo parses it.
     */
    public static synchronized void inRange(String ssid, String key, String dhcpServer) {
        air.put(ssid, new String[]{key, dhcpServer});
    }

    /** The access point is switched off; a phone on it loses the network. */
    public static synchronized void outOfRange(String ssid) {
        air.remove(ssid);
        if (ssid.equals(joined)) {
            joined = null;
            announce(false);
        }
    }

    /** Android joins a network by itself (a saved one coming into range). */
    public static synchronized void join(String ssid, String key) {
        // Counted before the check, so a wrong key still shows up in joinAttempts().
        joinAttempts++;
        String[] ap = air.get(ssid);
        // Joining the network already joined sends no second broadcast.
        if (ap != null && ap[0].equals(key) && !ssid.equals(joined)) {
            joined = ssid;
            announce(true);
        }
    }

    /** Android's periodic scan finishes: SCAN_RESULTS_AVAILABLE (the app never starts a scan itself). */
    public static void scanDone() {
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    public static synchronized String joined() {
        return joined;
    }

    public static synchronized int joinAttempts() {
        return joinAttempts;
    }

    private static void announce(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Posted to the main looper, so receivers see the change only when that looper runs, not
        // inside this lock.
        new Handler(Looper.getMainLooper()).post(() -> RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new android.content.Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info)));
    }

    private void join(int netId) {
        WifiConfiguration config = getWifiConfiguration(netId);
        if (config != null) {
            // WifiConfiguration keeps ASCII SSIDs and keys in double quotes. A network saved
            // without a key is tried with "".
            join(config.SSID.replace("\"", ""), config.preSharedKey == null ? "" : config.preSharedKey.replace("\"", ""));
        }
    }

    @Implementation
    protected boolean enableNetwork(int netId, boolean attemptConnect) {
        // The result does not depend on the join; a wrong key is seen only through the unchanged
        // state.
        super.enableNetwork(netId, attemptConnect);
        if (attemptConnect) {
            join(netId);
        }
        return true;
    }

    @Implementation
    protected boolean reconnect() {
        // The network last passed to enableNetwork. It returns false only when none was enabled.
        Pair<Integer, Boolean> last = getLastEnabledNetwork();
        if (last != null) {
            join(last.first);
        }
        return last != null;
    }

    @Implementation
    protected List<ScanResult> getScanResults() {
        List<ScanResult> results = new ArrayList<>();
        synchronized (CameraWifi.class) {
            for (String ssid : air.keySet()) {
                ScanResult result = new ScanResult();
                result.SSID = ssid;
                // One BSSID per network, from its position in the list.
                result.BSSID = "02:00:00:00:00:0" + results.size();
                result.capabilities = "[WPA2-PSK-CCMP][ESS]";
                // Signal falls by 10 dBm per position: the first network in range reads -45, the
                // second -55.
                result.level = -45 - 10 * results.size();
                results.add(result);
            }
        }
        return results;
    }

    @Implementation
    protected WifiInfo getConnectionInfo() {
        // Unjoined, this is a fresh WifiInfo with no SSID set.
        WifiInfo info = ShadowWifiInfo.newInstance();
        String ssid = joined();
        if (ssid != null) {
            ((ShadowWifiInfo) Shadow.extract(info)).setSSID(ssid);
        }
        return info;
    }

    @Implementation
    protected DhcpInfo getDhcpInfo() {
        DhcpInfo dhcp = new DhcpInfo();
        synchronized (CameraWifi.class) {
            if (joined != null) {
                // Cannot be null: joined is always one of air's keys.
                String[] octets = air.get(joined)[1].split("\\.");
                for (int i = 3; i >= 0; i--) {
                    dhcp.serverAddress = (dhcp.serverAddress << 8) | Integer.parseInt(octets[i]);
                }
            }
        }
        return dhcp;
    }
}
