/*
 * Normal-video menu labels: the normal-photo items plus "Encode Mode" and "Record Mute", nine
 * entries in all.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Hi3559NormalVideoMenu {
    String Resolution = "Resolution";
    String ISO = "ISO";
    String ExposureCompensation = "Exposure Compensation";
    String AWB = "AWB";
    String Scene = "Scene";
    String EncodeMode = "Encode Mode";
    String DataStamp = "Data Stamp";
    String RecordMute = "Record Mute";
    String LensAngle = "Lens Angle";
}
