/*
 * Reports work-mode changes, recording state with a recording time, and photo mode, plus the
 * inherited player start and stop hooks.
 */
package com.obtafen.coreManager.callback;

public interface WorkmodeStatusCallback extends CheckPlayerStatusCallback {

    void isRecordingVideo(long recordTime, boolean isRecording);
    void updateWorkMode(String work_mode);
    void onPhotoMode();

}
