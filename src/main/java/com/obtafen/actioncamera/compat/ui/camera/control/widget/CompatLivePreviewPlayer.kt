/*
 * Hosts one preview player chosen by chip type and drives it. setChip builds the matching Player
 * and replaces this layout's children with that player's view. Later calls are forwarded to it
 * null-safely, so they do nothing before setChip. When the context is a LifecycleOwner, the
 * owner's resume, pause and destroy events map to play, stop and onRelease, and the observer then
 * unregisters itself.
 */
package com.obtafen.actioncamera.compat.ui.camera.control.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.obtafen.coreManager.Chip

class CompatLivePreviewPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        // The screen stays on while this view is shown, so the preview is not cut by the display
        // timing out.
        setKeepScreenOn(true)
        (context as? LifecycleOwner)?.apply {
            lifecycle.addObserver(object : GenericLifecycleObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> {
                            player?.play()
                        }
                        Lifecycle.Event.ON_PAUSE -> {
                            player?.stop()
                        }
                        Lifecycle.Event.ON_DESTROY -> {
                            player?.onRelease()
                            // The observer removes itself on destroy, so the finished owner keeps
                            // no reference to it.
                            source.lifecycle.removeObserver(this)
                        }
                        else -> {
                        }
                    }
                }
            })
        }
    }

    /**
     * Each implementation supplies its own view through getView, and the host adds that view.
     * resume2 and pause2 default to doing nothing, so implementations may skip them.
     */
    interface Player {
        fun setVideoUrl(url: String)
        fun play()
        fun resume2(){}
        fun pause2(){}
        fun stop()
        fun onRelease()
        fun getView(): View
    }

    private var player: Player? = null

    /**
     * Calling this again builds a new player and swaps its view in place of the current one.
     */
    fun setChip(chip: Chip) {
        player = buildPlayer(chip)
    }

    private fun buildPlayer(chip: Chip): Player {
        val player = when (chip) {

            // Chip.Icatch gets ICatchPreviewPlayer, Chip.AllwV5 gets AllwPlayer, and any other
            // chip falls back to NormalPlayer.
            Chip.Icatch -> ICatchPreviewPlayer(context)
            Chip.AllwV5 -> {
                AllwPlayer(context)
            }

            else -> NormalPlayer(context)
        }
        // Old children are cleared first, so exactly one player view is attached at a time.
        removeAllViews()
        addView(player.getView())
        return player
    }

    fun setVideoSource(url: String) {
        player?.setVideoUrl(url)
    }

    fun resume() {
        player?.resume2()
    }

    /**
     * Pause goes to the player's stop, not pause2.
     */
    fun pause() {
        player?.stop()
    }

    fun stop() {
        player?.stop()
    }


    fun play(){
        player?.play()
    }

}
