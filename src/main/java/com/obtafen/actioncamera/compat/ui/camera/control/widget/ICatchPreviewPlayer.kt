/*
 * Adapts IcatchPreViewSurfaceView to the Player contract: play, stop and onRelease forward to the
 * surface view's start, stop and release, the surface view is the displayed view, and the URL is
 * ignored.
 */
package com.obtafen.actioncamera.compat.ui.camera.control.widget

import android.content.Context
import android.view.View

import m.mifan.acase.icatch.IcatchPreViewSurfaceView

class ICatchPreviewPlayer(context: Context) : CompatLivePreviewPlayer.Player {
    private val player = IcatchPreViewSurfaceView(context)

    override fun setVideoUrl(url: String) {

    }

    override fun play() {
        player.start()
    }

    override fun stop() {
        player.stop()
    }

    override fun getView(): View = player

    override fun onRelease() {
        player.release()
    }
}
