/*
 * A VideoView-based Player that uses the Ijk player factory with MediaCodec and auto-rotate turned
 * off. It maps setVideoUrl to setUrl, play to start, resume2 to replay(true), pause2 to pause,
 * stop to stopPlayback and onRelease to release.
 */
package com.obtafen.actioncamera.compat.ui.camera.control.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.dueeeke.videoplayer.ijk.IjkPlayerFactory
import com.dueeeke.videoplayer.player.VideoView

class NormalPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    VideoView(context, attrs, defStyleAttr), CompatLivePreviewPlayer.Player {
    init {
        // These settings are applied during construction, so they are in place before the first
        // setUrl or start.
        setEnableMediaCodec(false)
        setAutoRotate(false)
        setPlayerFactory(IjkPlayerFactory.create(context))
    }

    override fun setVideoUrl(url: String) {
        setUrl(url)
    }

    override fun play() {
        start()
    }

    override fun resume2() {
        replay(true)
    }

    override fun pause2() {
        super.pause2()
        pause()
    }

    override fun stop() {
        stopPlayback()
    }

    override fun getView(): View {
        return this
    }

    override fun onRelease() {
        release()
    }
}
