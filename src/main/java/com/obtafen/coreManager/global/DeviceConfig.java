/*
 * Holds default device values: a display name, a password and a Wi-Fi capability string.
 */
package com.obtafen.coreManager.global;

/**
 * Devices configuration params
 */
public class DeviceConfig {
    public static final String Default_Device_Name = "Obtafen A100";
    public static final String Default_passwd = "12345678";
    public static final String Default_capabilities = "[WPA2-PSK-CCMP+TKIP][WPA-PSK-CCMP+TKIP][ESS]";
}
