/*
 * Photo capture callback that also inherits the command error hooks and the player start and stop
 * hooks; success reports a file name, a thumbnail path and a record duration.
 */
package com.obtafen.coreManager.callback;

public interface OnPhotoStatusCallback extends CommandExecuteErrorCallback , CheckPlayerStatusCallback  {

    void photoSuccess(String fileName, String thumPath, int recordDuration);
    void startPhotoing();
    void photoFailed(String command, String errorMsg);
    void onShowSelfTimerDialog(int selfTimerParams);//显示自拍时间，顺便做倒计时

}
