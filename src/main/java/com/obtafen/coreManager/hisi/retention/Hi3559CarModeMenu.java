/*
 * Car-mode menu labels: the nine normal-video items plus "Looping Time", in a different order;
 * values with spaces differ from their field names.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Hi3559CarModeMenu {
    String Resolution = "Resolution";
    String LoopingTime = "Looping Time";
    String Scene = "Scene";
    String ISO = "ISO";
    String ExposureCompensation = "Exposure Compensation";
    String AWB = "AWB";
    String RecordMute = "Record Mute";
    String EncodeMode = "Encode Mode";
    String DataStamp = "Data Stamp";
    String LensAngle = "Lens Angle";
}
