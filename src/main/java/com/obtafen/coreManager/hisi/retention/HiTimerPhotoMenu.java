/*
 * Timer-photo menu labels: the burst menu's items with "Self-Timer" in place of "Burst Number",
 * and no "Lens Angle".
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HiTimerPhotoMenu {
    String Resolution = "Resolution";

    String SelfTimer = "Self-Timer";

    String ISO = "ISO";

    String ExposureCompensation = "Exposure Compensation";

    String AWB = "AWB";

    String Scene = "Scene";

    String DataStamp = "Data Stamp";

}
