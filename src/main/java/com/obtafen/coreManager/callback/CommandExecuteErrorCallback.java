package com.obtafen.coreManager.callback;

public interface CommandExecuteErrorCallback {

    /**
     * @param command sendMessage中的Message
     * @param errorMsg 错误的返回message，有可能为空
     */
    void commandExcuteError(String command, String errorMsg);

    /**
     * @param messageId sendMessage中的messageId
     * @param errorMsg 错误的返回message，可能为空
     */
    void commandNetworkFailed(int messageId, String errorMsg);

}
