/*
 * Video-lapse menu labels: the normal-video items without "Record Mute", plus "TimeLapse", which
 * unlike other multi-word labels has no space.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HIVideoLapseMenu {
    String Resolution = "Resolution";
    String TimeLapse = "TimeLapse";
    String ISO = "ISO";
    String ExposureCompensation = "Exposure Compensation";
    String AWB = "AWB";
    String Scene = "Scene";
    String EncodeMode = "Encode Mode";
    String DataStamp = "Data Stamp";
    String LensAngle = "Lens Angle";
}
