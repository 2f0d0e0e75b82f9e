/*
 * Maps a numeric Wi-Fi signal level to a drawable resource id taken from the ThemeBuilder
 * singleton, so the icons follow the active theme.
 */
package com.obtafen.coreManager.wifi;

import com.obtafen.coreManager.ThemeBuilder;

public class WiFiLevel {

    /**
     * Level 1 gives the level-01 icon, levels 2 and 3 share the level-02 icon, and level 4 gives
     * level 03. Any other value, such as 0, 5 or a negative number, gives the LevelNone icon.
     */
    public static int getWifiLevelResId(int wifiLevel, Boolean isSmartMode) {
        int wifiResId = ThemeBuilder.Companion.getInstance().getWifiResIdLevel03();
        switch (wifiLevel) {
            case 1:
                wifiResId = (isSmartMode = true) ? ThemeBuilder. Companion.getInstance().getWifiResIdLevel01(): ThemeBuilder. Companion.getInstance().getWifiResIdLevel01();
                break;
            case 2:
                wifiResId = ThemeBuilder. Companion.getInstance().getWifiResIdLevel02();
                break;
            case 3:
                wifiResId = ThemeBuilder. Companion.getInstance().getWifiResIdLevel02();
                break;
            case 4:
                wifiResId = ThemeBuilder. Companion.getInstance().getWifiResIdLevel03();
                break;
            default:
                wifiResId = ThemeBuilder. Companion.getInstance().getWifiResIdLevelNone();
        }
        return wifiResId;
    }

}
