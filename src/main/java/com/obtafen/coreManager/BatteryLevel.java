/*
 * Maps a battery percentage to one of seven battery icon resource ids, all read from the
 * ThemeBuilder singleton.
 */
package com.obtafen.coreManager;

/**
 * 电池组件
 * ThemeBuilder
 */
public class BatteryLevel {

    /**
     * Picks the first band that holds the value: at most 10 (negatives too) gives the low icon,
     * then (10,20], (20,40], (40,70], (70,90] and (90,100]. Anything above 100 gives the normal
     * icon; for example 55 falls in (40,70] and returns getBatteryResId70().
     */
    public static int getBatteryLevelResId(int power){
        if (power <= 10){
            return ThemeBuilder.Companion.getInstance().getBatteryResIdLow();
        }else if (power > 10 && power <= 20){
            return  ThemeBuilder.Companion.getInstance().getBatteryResId20();
        }else if(power > 20 && power <=40){
            return  ThemeBuilder.Companion.getInstance().getBatteryResId40();
        }else if(power > 40 && power <=70){
            return  ThemeBuilder.Companion.getInstance().getBatteryResId70();
        }else if(power > 70 && power <=90){
            return  ThemeBuilder.Companion.getInstance().getBatteryResId90();
        }else if(power > 90 && power <=100){
            return  ThemeBuilder.Companion.getInstance().getBatteryResId100();
        }else{
            return  ThemeBuilder.Companion.getInstance().getBatteryResIdNormal();
        }
    }
}
