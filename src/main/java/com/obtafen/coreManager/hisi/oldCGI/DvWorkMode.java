/*
 * Work-mode codes that IHi3559OldCGI takes as its mode arguments; the tens digit groups them as 0
 * to 1, 10 to 12 and 20 to 24, so the values are not contiguous.
 */
package com.obtafen.coreManager.hisi.oldCGI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DvWorkMode {
    int WORK_MODE_PHOTO_SINGLE = 0;
    int WORK_MODE_PHOTO_TIMER = 1;
    int WORK_MODE_MULTI_BURST = 10;
    int WORK_MODE_MULTI_TIMELAPSE = 11;
    int WORK_MODE_MULTI_CONTINUOUS = 12;
    int WORK_MODE_VIDEO_NORMAL = 20;
    int WORK_MODE_VIDEO_LOOP = 21;
    int WORK_MODE_VIDEO_TIMELAPSE = 22;
    int WORK_MODE_VIDEO_PHOTO = 23;
    int WORK_MODE_VIDEO_SLOW = 24;
}
