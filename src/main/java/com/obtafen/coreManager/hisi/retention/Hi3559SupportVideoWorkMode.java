/*
 * Video work-mode names; NormalVideo, CarMode and VideoLapse match workModeList indexes 3 to 5,
 * while SlowRec has no entry in that list.
 */
package com.obtafen.coreManager.hisi.retention;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Hi3559SupportVideoWorkMode {
    String VIDEO_WORKMODE_NormalVideo = "NormalVideo";
    String VIDEO_WORKMODE_CarMode = "CarMode";
    String VIDEO_WORKMODE_VideoLapse = "VideoLapse";
    String VIDEO_WORKMODE_SlowRec = "SlowRec";
}
