/*
 * Work-state codes 0 to 5; with no Retention given, the default CLASS retention applies.
 */
package com.obtafen.coreManager.hisi.oldCGI;

public @interface HiWorkState {
    int WORK_STATE_RECORD = 0;
    int WORK_STATE_TIMELAPSE = 1;
    int WORK_STATE_TIMER = 2;
    int WORK_STATE_IDLE = 3;
    int WORK_STATE_VIDEO_LOOP = 4;
    int WORK_STATE_VIDEO_TIMELAPSE = 5;
}
