/*
 * Presenter for the live camera preview screen. It turns device connection, recording, photo,
 * battery, SD card and Wi-Fi callbacks into calls on the preview view. start runs the base start
 * and then reads the current Wi-Fi signal once; updateWifiLevel maps that signal to an icon and
 * may raise a weak-signal warning. Connection status events decide whether camera data tasks are
 * stopped or restarted. Loading indicators opened by startRecording or startPhotoing are closed by
 * the matching success or failure callback, and onDestroy detaches the presenter from the
 * connection manager.
 */
package com.obtafen.actioncamera.ui.camera.presenter;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.obtafen.actioncamera.ui.camera.contract.BaseCameraContractView;
import com.obtafen.actioncamera.ui.camera.contract.CameraPreviewVContract;
import com.obtafen.coreManager.dataModel.WorkMode;
import com.obtafen.coreManager.wifi.WiFiLevel;
import com.obtafen.coreManager.wifi.WifiBean;
import com.obtafen.coreManager.wifi.WifiSupport;
import com.talbelia.apemancore.utils.TimeUtil;
import com.talbelia.rxhttp.exception.ApiException;

import java.util.List;

public class CameraPreviewPresenter extends BaseCameraPreviewPresenter<CameraPreviewVContract.Model, CameraPreviewVContract.View> implements CameraPreviewVContract.Model {
    private static String TAG = "CameraPreviewPresenter";

    public CameraPreviewPresenter(CameraPreviewVContract.View contractView) {
        super(contractView);
    }

    @Override
    public void start() {
        super.start();
        requestWifiLevel();
    }

    @Override
    public void requestWifiLevel() {
        WifiInfo connectedWifiInfo = WifiSupport.getConnectedWifiInfo(context);
        int wifirssi = connectedWifiInfo.getRssi();//rssi为所连接AP的信号强度
        // calculateSignalLevel with 5 buckets yields a level from 0 to 4, which both the icon
        // lookup and the weak-signal check use; the raw RSSI is passed along only for display and
        // logging.
        int level = WifiManager.calculateSignalLevel(wifirssi, 5);
        updateWifiLevel(level, wifirssi);
    }

    /**
     * Synchronized on the presenter, so concurrent signal updates reach the view one at a time,
     * each logging, setting the icon and possibly warning as a unit.
     */
    @Override
    public synchronized void updateWifiLevel(int level, int wifirssi) {
        Log.d(TAG, "当前WIFI信号强度rssi：" + wifirssi + " level：" + level);
        // getWifiLevelResId cannot hand a flag back through its Boolean argument; level 1 is the
        // one it marks as weak.
        int wifiLevelResId = WiFiLevel.getWifiLevelResId(level, false);
        mContractView.updateWifiLevel(wifiLevelResId, level, wifirssi);
        // Only level 1 triggers the weak-signal notice, and it is sent after the icon update so
        // the view already shows the new level.
        if (level == 1) {
            //通知弱wifi信号
            mContractView.wifiWeaked();
        }
    }

    @Override
    public void deviceConnectStatusListener(WifiBean wifiBean, int status) {
        Log.i(TAG, "receive 设备连接状态 : " + status);
        // Statuses -2 and -1 are handled alike: the sync timer and all subscriptions are cleared
        // before the view is told the device is gone. Status 0 only shows the connecting state,
        // and any value other than -2, -1, 0 or 1 is ignored.
        switch (status) {
            case -2:
            case -1://连接失败
                stopSyncTimer();//清空时钟任务
                unDispose();//清除所有任务
                mContractView.deviceNotAlive();
                break;
            case 0://连接中
                mContractView.deviceConneting();
                break;
            case 1://已经连接
                mContractView.deviceisAlive();
                // Existing tasks are stopped before requestCameraDataMultTask, so the data
                // requests issued after a (re)connection start from a stopped state.
                stopAllTask();
                requestCameraDataMultTask();
                break;
        }
    }

    /**
     * Requires the view given to the constructor to also implement BaseCameraContractView;
     * otherwise the cast throws ClassCastException.
     */
    @Override
    public void renderWorkModeList(List<WorkMode> workModeList) {
        ((BaseCameraContractView) mContractView).renderWorkModeList(workModeList);
    }

    @Override
    public void begainLoading() {
        mContractView.showLoading("");
    }

    @Override
    public void completeLoading() {
        mContractView.dismissLoading();
    }

    /**
     * The loading indicator is dismissed in every case. A null throwable only skips the log;
     * otherwise the error is normalised through ApiException.handleException to log its code and
     * message.
     */
    @Override
    public void loadError(Throwable throwable) {
        mContractView.dismissLoading();
        if (throwable != null) {
            ApiException exception = ApiException.handleException(throwable);
            Log.e(TAG, "Error code : " + exception.getCode() + " message：" + exception.getMessage());
        }
    }

    @Override
    public void continueLoading() {
    }

    @Override
    public void sdcardCapacity(String sdcardTotalByte, String avalidByte) {
        //未添加此逻辑
    }


    @Override
    public void showFormatRecordTimer(long ticker) {
        String timerFormat = TimeUtil.time2String(ticker);
        Log.i("showTicker", "showTicker : " + ticker + " timerFormat:" + timerFormat);
        mContractView.showRecordTimeTiker(timerFormat);
    }

    @Override
    public void callbackResolution(String resolution) {
        mContractView.showResolution(resolution);
    }

    @Override
    public void stopPlayer() {
        mContractView.stopPlay();
    }

    @Override
    public void startPlayer() {
        mContractView.startPlayer();
    }

    @Override
    public void isRecordingVideo(long currentSec, boolean recoring) {
        // The recoring argument is passed on to the view.
        mContractView.isRecordingVideo(currentSec, recoring);
    }

    @Override
    public void onPhotoMode() {
        mContractView.onPhotoMode();
    }

    /**
     * After the view shows the new mode, updateResolution from the base presenter runs, so the
     * resolution shown follows the mode.
     */
    @Override
    public void updateWorkMode(String workMode) {
        mContractView.updateWorkMode(workMode);
        updateResolution();
    }

    @Override
    public void batterayChagering() {
        mContractView.batteryChagering();
    }

    @Override
    public void updateCapacity(int persent, int battery) {
        mContractView.updateCapacity(persent, battery);
    }

    @Override
    public void batterayError(ApiException exception) {
        mContractView.batterayError(exception);
    }

    /**
     * startRecording and startPhotoing only open the loading indicator; each recording or photo
     * result callback below dismisses it before reporting the outcome.
     */
    @Override
    public void startRecording() {
        mContractView.showLoading("");
    }

    @Override
    public void recordSuccess() {
        mContractView.dismissLoading();
        mContractView.recordSuccess();
    }

    @Override
    public void recordFailed() {
        mContractView.dismissLoading();
        mContractView.recordFailed();
    }

    /**
     * After a stop succeeds, the view restarts the player, so the preview resumes once recording
     * ends.
     */
    @Override
    public void stopRecordSuccess() {
        mContractView.dismissLoading();
        mContractView.stopRecordSuccess();
        mContractView.startPlayer();
    }

    @Override
    public void stopRecordFailed() {
        mContractView.dismissLoading();
        mContractView.stopRecordFailed();
    }

    @Override
    public void commandExcuteError(String cmd, String errorinfo) {
        mContractView.showCGIErrorTips(cmd, errorinfo);
    }

    /**
     * Network failures for commands are only logged; the view is not told.
     */
    @Override
    public void commandNetworkFailed(int errorCode, String errorInfo) {
        Log.i(TAG, "commandNetworkFailed Code : " + errorCode + " msg : " + errorInfo);
    }
    @Override
    public void startPhotoing() {
        mContractView.showLoading("");
    }

    @Override
    public void photoSuccess(String param, String imageName, int saveMethod) {
        mContractView.dismissLoading();
        mContractView.onPhotoSuccess(param, imageName, saveMethod);
    }

    @Override
    public void onShowSelfTimerDialog(int delay) {
        mContractView.dismissLoading();
        mContractView.onShowSelfTimerDialog(delay);
    }

    @Override
    public void photoFailed(String cmd, String errorinfo) {
        mContractView.dismissLoading();
        mContractView.onPhotoFailed(cmd,errorinfo);
    }

    @Override
    public void haveSDCard() {
        mContractView.sdcardAvailable();
    }

    /**
     * No card, card error, read-only, unmounted and unpartitioned states all render the same
     * failure view; only haveSDCard marks the card usable.
     */
    @Override
    public void noSDCard() {
        mContractView.renderSDFailed();
    }

    @Override
    public void sdcardError() {
        mContractView.renderSDFailed();
    }

    @Override
    public void sdcardOnlyRead() {
        mContractView.renderSDFailed();
    }

    @Override
    public void sdcardUnount() {
        mContractView.renderSDFailed();
    }

    @Override
    public void sdcardUnPart() {
        mContractView.renderSDFailed();
    }

    @Override
    public void stopAllTask() {
        super.stopAllTask();
    }

    /**
     * Once the listener is removed, connection status changes no longer reach
     * deviceConnectStatusListener, and stopAllTask then ends the remaining tasks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        devConnectManager.removeDevConnectStatuListenter(this);
        stopAllTask();
    }
}
