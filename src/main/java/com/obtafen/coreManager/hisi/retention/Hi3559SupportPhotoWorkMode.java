/*
 * Photo work-mode names, each matching an entry in Hi3559OldConstant.workModeList at indexes 0 to
 * 2.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Hi3559SupportPhotoWorkMode {
    String PHOTO_WORKMODE_NormalPhoto = "NormalPhoto";
    String PHOTO_WORKMODE_TimerPhoto = "TimerPhoto";
    String PHOTO_WORKMODE_Burst = "Burst";
}
