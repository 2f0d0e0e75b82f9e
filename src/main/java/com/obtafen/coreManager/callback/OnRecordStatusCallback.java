/*
 * Recording start and stop outcomes, plus the inherited command error and network failure hooks.
 */
package com.obtafen.coreManager.callback;

public interface OnRecordStatusCallback extends CommandExecuteErrorCallback {

    void recordSuccess();//录像成功
    void recordFailed();//录像失败
    void startRecording();//开始录像
    void stopRecordSuccess();//停止录像成功
    void stopRecordFailed();//停止录像失败

}
