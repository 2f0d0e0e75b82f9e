/*
 * Keeps at most one receiver for four WiFi actions, shared by every caller, and hands each
 * broadcast to copies of the listener lists held by the connection manager. Register and
 * unregister calls must pair up and come from contexts of the same Application. The counter and
 * the stored Application decide when the receiver is really registered or removed. Connection
 * details are read from WifiSupport when the broadcast arrives, not taken from the intent.
 */
package com.obtafen.coreManager.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.obtafen.coreManager.callback.WifiLevelListenter;
import com.obtafen.coreManager.callback.WifiStatusListenter;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.connectManager.IDevConnectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the system WiFi broadcasts into calls on the listeners held by DevConnectManager:
 * WiFi on/off, joined (connect type 1) / joining (0) / left, new scan results (their count) and
 * signal changes (5-step level, RSSI). Several screens register at once, so the receiver stays
 * registered until the last of them unregisters. The registration belongs to one Application: a
 * host that starts a new Application in the same process (the test runner does) registers anew.
 */
public class WifiBroadcastReceiver extends BroadcastReceiver {

    /**
     * The live receiver, or null while none is registered; it and the two fields below change only
     * inside the synchronized static methods.
     */
    private static WifiBroadcastReceiver receiver;
    /**
     * Number of register calls not yet matched by an unregister since the receiver was last
     * created.
     */
    private static int registrations;
    /**
     * The Application context the receiver was registered on, compared by identity with the
     * caller's.
     */
    private static Context registeredWith;

    public static synchronized void registerWifiBroadcastReceiver(Context context) {
        // A different Application context starts over: the count drops to zero and a new receiver
        // is registered on that context.
        if (receiver == null || registeredWith != context.getApplicationContext()) {
            receiver = new WifiBroadcastReceiver();
            registrations = 0;
            registeredWith = context.getApplicationContext();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
        // Every call counts, the first included; e.g. two screens register, count 2, one
        // unregisters, count 1, and the receiver stays.
        registrations++;
    }

    public static synchronized void unRegisterReceiver(Context context) {
        // Calls with no live receiver, or from another Application, are ignored, so an extra
        // unregister cannot make the count negative or unregister twice.
        if (receiver == null || registeredWith != context.getApplicationContext()) {
            return;
        }
        registrations--;
        if (registrations <= 0) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
            registrations = 0;
            registeredWith = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Listeners are fetched on each broadcast, so ones added after registration are reached
        // too.
        IDevConnectManager manager = DevConnectManager.Companion.getInstance();
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // Enabling, disabling and unknown states reach no listener; only enabled and disabled
            // are passed on.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            for (WifiStatusListenter listener : statusListeners(manager)) {
                if (state == WifiManager.WIFI_STATE_ENABLED) {
                    listener.wifiEnable();
                } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                    listener.wifihaveClosed();
                }
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo == null) {
                return;
            }
            // The WifiInfo is read from WifiManager at delivery time; other states such as
            // SUSPENDED fall through to no call.
            WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(context);
            NetworkInfo.State state = networkInfo.getState();
            for (WifiStatusListenter listener : statusListeners(manager)) {
                if (state == NetworkInfo.State.CONNECTED) {
                    listener.wifiConnected(wifiInfo, 1);
                } else if (state == NetworkInfo.State.CONNECTING) {
                    listener.wifiConnecting(wifiInfo, 0);
                } else if (state == NetworkInfo.State.DISCONNECTED) {
                    listener.wifiUnConnected();
                }
            }
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            // Only the number of WifiManager's latest scan results is passed on, not the list.
            int size = WifiSupport.getWifiScanResult(context).size();
            for (WifiStatusListenter listener : statusListeners(manager)) {
                listener.wifiListChanged(size);
            }
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            // MIN_VALUE marks a missing extra, and such broadcasts are dropped.
            int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, Integer.MIN_VALUE);
            if (rssi == Integer.MIN_VALUE) {
                return;
            }
            // Gives 0 to 4, higher meaning stronger, the reverse of WifiSupport.getLevel where 1
            // is strongest.
            int level = WifiManager.calculateSignalLevel(rssi, 5);
            // Copied like the status list, so a listener may remove itself while being called.
            for (WifiLevelListenter listener : new ArrayList<>(manager.getWifiLevelListenter())) {
                listener.updateWifiLevel(level, rssi);
            }
        }
    }

    /** A copy, so a listener may remove itself while being called. */
    private static List<WifiStatusListenter> statusListeners(IDevConnectManager manager) {
        return new ArrayList<>(manager.getWifiStatusListenterList());
    }
}
