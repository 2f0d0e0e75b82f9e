/*
 * Shows a live preview from a device reached through the RPToolUtil singleton. play() asks the
 * singleton to start the device's video stream and hands it an RPVideoViewHelper that this view
 * owns and listens to. stop() asks it to end the stream. Two flags track the stream's state.
 * isStartingVideoStream is raised when a start is requested and cleared when the helper reports
 * videoViewShow. isStartVideoStream is raised on request and cleared by stop or videoViewEnd.
 * Starts and stops are both skipped while no device is connected.
 */
package com.obtafen.actioncamera.compat.ui.camera.control.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.rp.api.RPToolUtil
import com.rp.api.RPVideoViewHelper

class AllwPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), RPVideoViewHelper.UNVideoViewListener, CompatLivePreviewPlayer.Player {
    private var isStartVideoStream = false
    private var isStartingVideoStream = false
    /**
     * The helper is built with this view as its listener, so the stream callbacks below arrive on
     * this object.
     */
    private val videoShowObject: RPVideoViewHelper = RPVideoViewHelper(context, this)

    override fun setVideoUrl(url: String) {}

    override fun pause2() {
        super.pause2()
    }

    override fun resume2() {
        super.resume2()
    }

    override fun play() {
        startVideoStream()
    }

    override fun stop() {
        stopVideoStream()
    }

    override fun onRelease() {

    }

    override fun getView(): View {
        return this
    }

    // 打开视频流
    private fun startVideoStream() {
        System.out.println("==============startVideoStream:" + isStartVideoStream + " , " + isStartingVideoStream)

        // 正在开启点击无效
        if (isStartVideoStream || isStartingVideoStream) {
            return
        }

        // 是否连接
        if (RPToolUtil.getInstance().getDevice() == null) {
            return
        }

        // Both flags are raised before the request is sent, so a repeated call made while the
        // request is outstanding is already blocked.
        isStartingVideoStream = true
        isStartVideoStream = true

        RPToolUtil.getInstance().sendStartVideo(videoShowObject)

        System.out.println("==============startVideoStream")
    }

    // 关闭视频流
    private fun stopVideoStream() {

        // Stop does nothing unless a start was requested or a stream is showing.
        if (!isStartVideoStream) {
            return
        }

        // 是否连接
        if (RPToolUtil.getInstance().getDevice() == null) {
            return
        }

        // Flags are cleared before the stop request, so a later play() can start the stream again.
        isStartVideoStream = false
        isStartingVideoStream = false


        RPToolUtil.getInstance().sendStopVideo()

        System.out.println("==============stopVideoStream")
    }


    // 开启视频流
    override fun videoViewShow() {

        // The helper confirms the stream is on screen, which ends the pending state while keeping
        // the started state.
        isStartVideoStream = true
        isStartingVideoStream = false

        System.out.println("==============videoViewShow")
    }

    override fun videoViewShowing() {

    }

    override fun videoViewShotCutEnd() {

    }

    // 关闭视频流
    override fun videoViewEnd() {
        // Only the started flag is cleared here; the pending flag keeps whatever value it had.
        isStartVideoStream = false

        System.out.println("==============videoViewEnd")
    }

}
