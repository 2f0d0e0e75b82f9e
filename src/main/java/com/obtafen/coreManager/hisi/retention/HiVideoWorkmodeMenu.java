/*
 * Union of the normal, car, lapse and slow video menu labels, plus "Anti-shake", which none of
 * those menus lists; field names mix upper and lower case.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HiVideoWorkmodeMenu {
    String resolution = "Resolution";
    String timeLapse = "TimeLapse";
    String loopingTime = "Looping Time";
    String ISO = "ISO";
    String EV = "Exposure Compensation";
    String AWB = "AWB";
    String Scene = "Scene";
    String encodeMode = "Encode Mode";
    String recordMute = "Record Mute";
    String dataStamp = "Data Stamp";
    String lensAngle = "Lens Angle";
    String antiShake = "Anti-shake";
}
