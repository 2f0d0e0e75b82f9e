/*
 * Wi-Fi state listener: the connected and connecting hooks pass Android's WifiInfo and a network
 * id, and the other hooks cover disconnection, enabling, closing and changes in list size.
 */
package com.obtafen.coreManager.callback;

import android.net.wifi.WifiInfo;

public interface WifiStatusListenter {

    void wifiConnected(WifiInfo wifiInfo, int netId);

    void wifiUnConnected();

    void wifiEnable();

    void wifihaveClosed();

    void wifiConnecting(WifiInfo wifiInfo, int netId);

    void wifiListChanged(int size);
}
