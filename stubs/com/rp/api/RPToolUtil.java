// Stand-in for the Allwinner RP SDK's tool (not served): the app's link to the camera. Search, connect
// and IO-control commands go to the in-process device model (RPDeviceModel), and its answers (a
// command's response, then any state pushes) come back at once, on the calling thread, through the
// RPToolCallbackListener; the model's own pushes come the same way. Live video only starts and stops
// the model's stream (RPVideoViewHelper draws nothing).
package com.rp.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class RPToolUtil {
    public interface RPToolCallbackListener {
        void handleRPToolCallback(IOCtrlReturnMsg msg);
    }

    private static final RPToolUtil instance = new RPToolUtil();

    private RPToolCallbackListener callbackListener;
    private RPDevice device;
    private RPVideoViewHelper videoHelper;

    public static RPToolUtil getInstance() {
        return instance;
    }

    /** Nothing to set up or tear down: the camera is in-process. */
    public void initApp(Context context) {
    }

    public void initTool() {
    }

    public void deinitTool() {
    }

    /** null stops the callbacks. */
    public void setCallbackListener(RPToolCallbackListener listener) {
        callbackListener = listener;
    }

    /** The connected camera, as set after connecting; null when not connected. */
    public RPDevice getDevice() {
        return device;
    }

    public void setDevice(RPDevice device) {
        this.device = device;
    }

    /** Answered with type 12322 carrying the camera's 20-byte uid. */
    public void sendSearchDevice() {
        deliver(Collections.singletonList(RPDeviceModel.getInstance().search()));
    }

    /** Answered with type 0x3002, result 0 when uid and password are the camera's. */
    public void sendConnectDevice(String uid, String password) {
        deliver(Collections.singletonList(RPDeviceModel.getInstance().connect(uid, password)));
    }

    /** Drops the link (and with it a running live stream) and forgets the device. */
    public void sendDisConnectDevice() {
        boolean wasStreaming = RPDeviceModel.getInstance().disconnect();
        device = null;
        RPVideoViewHelper helper = videoHelper;
        videoHelper = null;
        if (wasStreaming && helper != null) {
            helper.onStreamEnded();
        }
    }

    public void sendIOCtrlMsg(IOCtrlMessage msg) {
        deliver(RPDeviceModel.getInstance().handle(msg));
    }

    public void sendStartVideo(RPVideoViewHelper helper) {
        if (RPDeviceModel.getInstance().startVideo()) {
            videoHelper = helper;
            helper.onStreamStarted();
        }
    }

    public void sendStopVideo() {
        RPDeviceModel.getInstance().stopVideo();
        videoHelper = null;
    }

    void deliver(List<IOCtrlReturnMsg> messages) {
        for (IOCtrlReturnMsg msg : messages) {
            RPToolCallbackListener listener = callbackListener;
            if (listener != null) {
                listener.handleRPToolCallback(msg);
            }
        }
    }
}
