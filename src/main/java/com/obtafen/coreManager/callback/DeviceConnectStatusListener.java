/*
 * Reports a connection status for a given WifiBean, using one of the DeviceConnectStatus int
 * constants.
 */
package com.obtafen.coreManager.callback;

import com.obtafen.coreManager.connectManager.DeviceConnectStatus;
import com.obtafen.coreManager.wifi.WifiBean;

public interface DeviceConnectStatusListener {

    void deviceConnectStatusListener(WifiBean wifiBean, @DeviceConnectStatus int status);

}
