/*
 * Union of the normal, timer and burst photo menu labels, nine in all; field names vary in case,
 * and burstumber holds "Burst Number".
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HiPhotoWorkmodeMenu {
    String resolution = "Resolution";
    String selfTimer = "Self-Timer";
    String burstumber = "Burst Number";
    String ISO = "ISO";
    String EV = "Exposure Compensation";
    String AWB = "AWB";
    String Scene = "Scene";
    String dataStamp = "Data Stamp";
    String lensAngle = "Lens Angle";
}
