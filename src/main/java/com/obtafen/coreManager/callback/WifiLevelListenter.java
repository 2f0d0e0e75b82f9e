/*
 * Receives an rssi level update together with a second int value, oneTime.
 */
package com.obtafen.coreManager.callback;

public interface WifiLevelListenter {

    void updateWifiLevel(int rssiLevel, int oneTime);
}
