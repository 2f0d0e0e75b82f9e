/*
 * Declares the callbacks a camera preview screen receives: results of recording and photo
 * requests, device connection state, SD card, battery and Wi-Fi status, and the list and choice of
 * work modes. It extends the framework's view contract so that a presenter can report each outcome
 * back to the screen.
 */
package com.obtafen.actioncamera.ui.camera.contract;

import com.obtafen.coreManager.dataModel.WorkMode;
import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.rxhttp.exception.ApiException;

import java.util.List;

public interface BaseCameraContractView extends IContractView {


    void stopRecordSuccess();

    void stopRecordFailed();

    void recordSuccess();

    void recordFailed();


    void wifiWeaked();

    void updateCapacity(int freeSpace, int advancedTotalSpace);


    void deviceConneting();

    void deviceisAlive();


    void deviceNotAlive();

    void showPhotoAdjustmentPanel();

    void isRecordingVideo(long currentRecordTime, boolean isShowShootBtn);

    void startPlayer();

    void renderWorkModeList(List<WorkMode> workModes);

    void stopPlay();

    void renderSDFailed();


    void updateWorkMode(String cameraModeTag);

    void remindNoSDCard();

    void sdcardAvailable();

    void batteryChagering();

    /**
     * Takes the Wi-Fi level together with its bounds: upper bound first, the current value in the
     * middle, lower bound last.
     */
    void updateWifiLevel(int wifiMaxLevel, int currentWifiLevel, int wifiMinLevel);

    void showResolution(String resolution);

    void onPhotoFailed(String code, String filename);

    void batterayError(ApiException ex);

    void onPhotoMode();

    /**
     * @param stringTime 设置录像计时器.
     */
    void showRecordTimeTiker(String stringTime);


    void showCGIErrorTips(String currentCameraPartWorkMode, String cgiInfo);

    void onShowSelfTimerDialog(int time);

    void onPhotoSuccess(String resultMsg, String filePath, int delayTime);
}
