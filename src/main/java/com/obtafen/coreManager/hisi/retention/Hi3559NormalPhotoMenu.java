/*
 * Normal-photo menu labels, seven items; the values carry spaces the field names lack, such as
 * "Exposure Compensation".
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Hi3559NormalPhotoMenu {
    String Resolution = "Resolution";
    String ISO = "ISO";
    String ExposureCompensation = "Exposure Compensation";
    String AWB = "AWB";
    String Scene = "Scene";
    String DataStamp = "Data Stamp";
    String LensAngle = "Lens Angle";
}
