/*
 * Screen for trying out a TCP socket connection to the camera. connectSocketServer hands a task to
 * the shared thread pool, which connects to port 8080 on the host that CommAppConfig.cameraHost
 * returns for a camera file URL and logs the result into the socket field.
 */
package com.quatetia.actioncamera;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.obtafen.coreManager.base.BaseCoreActivity;
import com.talbelia.fastdev.threadpool.CachedThreadPool;

import java.io.IOException;
import java.net.Socket;

/**
 * 用来测试Socket
 */
public class SocketDemoCoreActivity extends BaseCoreActivity {

    private String TAG = "SocketDemoCoreActivity";

    private CachedThreadPool cachedThreadPool = CachedThreadPool.getInstance();
    /**
     * Written from a pool thread; stays null until a connection succeeds, and each successful call
     * replaces it.
     */
    private Socket socket;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.debug_activity_socket_simple;
    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public void render() {

    }

    @Override
    protected void renderTheme() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    public void connectSocketServer(View view) {
        cachedThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The Socket constructor connects before returning, so this blocking step runs
                    // on the pool rather than the UI thread; any failure goes to the catch and
                    // leaves the field unchanged.
                    socket = new Socket(com.obtafen.coreManager.global.CommAppConfig.cameraHost("http://192.168.0.1/sd/DCIM/100GKUDV/NORM0147.MP4"), 8080);
                    // Reaching this line means the connection succeeded, so the logged value is
                    // true.
                    Log.i(TAG, "判断客户端和服务器是否连接成功:" + socket.isConnected());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void sendMsgToSocketServer(View view) {
    }

    public void disConnectSocket(View view) {
    }

    public void recvSocketData(View view) {
    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int reConnectSuccessCount, String message) {

    }

    @Override
    public void recvRxEvents(Object event) {

    }

    @Override
    protected void onHandleMessage(Message msg) {

    }
}
