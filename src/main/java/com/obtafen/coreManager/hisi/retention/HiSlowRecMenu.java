/*
 * Slow-record menu labels: the normal-video items without ISO and "Record Mute", seven entries in
 * their own order.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HiSlowRecMenu {
    String Resolution = "Resolution";
    String Scene = "Scene";
    String ExposureCompensation = "Exposure Compensation";
    String EncodeMode = "Encode Mode";
    String AWB = "AWB";
    String DataStamp = "Data Stamp";
    String LensAngle = "Lens Angle";
}
