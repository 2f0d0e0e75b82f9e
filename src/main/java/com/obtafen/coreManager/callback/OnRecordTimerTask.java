/*
 * Starts a record timer from a given long value, or stops it.
 */
package com.obtafen.coreManager.callback;

public interface OnRecordTimerTask {

    void startRecordTimer(long recordTimes);//开始录像计时
    void stopRecordTimer();//停止录像计时

}
