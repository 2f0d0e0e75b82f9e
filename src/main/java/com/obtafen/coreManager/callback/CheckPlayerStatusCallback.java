/*
 * Tells a listener to start or stop the player while the camera is in its working mode.
 */
package com.obtafen.coreManager.callback;

/**
 * Camera工作模式的播放器状态监听
 *
 */
public interface CheckPlayerStatusCallback {

    void startPlayer();
    void stopPlayer();

}
