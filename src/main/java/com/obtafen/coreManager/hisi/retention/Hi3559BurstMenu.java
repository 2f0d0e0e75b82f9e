/*
 * Burst-mode menu labels: the normal-photo items plus "Burst Number", with no "Lens Angle" entry.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Hi3559BurstMenu {
    String Resolution = "Resolution";
    String BurstNumber = "Burst Number";
    String ISO = "ISO";
    String ExposureCompensation = "Exposure Compensation";
    String AWB = "AWB";
    String Scene = "Scene";
    String DataStamp = "Data Stamp";
}
