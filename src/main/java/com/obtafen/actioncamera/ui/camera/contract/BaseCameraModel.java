/*
 * Declares the camera-side operations a presenter can request: photos, starting and stopping
 * recording, device, Wi-Fi and camera data requests, and a sync timer with separate start and stop
 * calls.
 */
package com.obtafen.actioncamera.ui.camera.contract;

import com.talbelia.fastdev.mvp.IModel;

public interface BaseCameraModel extends IModel {
    void onPhoto();

    void startRecord();

    void stopAllTask();




    void updateDeviceInfo();

    void startSyncTimer();

    void stopSyncTimer();


    void requestWifiLevel();

    void requestCameraDataMultTask();

    void showFormatRecordTimer(long seconds);

    boolean updateResolution();

    void setCurWorkMode(String workModeTag);

    void stopRecord();

    void stopService();
}
