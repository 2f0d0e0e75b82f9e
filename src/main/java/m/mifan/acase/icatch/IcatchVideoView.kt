/*
 * Plays a camera video file on a SurfaceView through VideoStreaming and PanoramaVideoPlayback, and
 * reports playback state and progress to an Event callback. init must run first because it fills
 * the lateinit fields and registers the surface and layout callbacks. setVideoPath then picks the
 * file, and surfaceCreated prepares the surface and starts playback. play toggles videoPbMode
 * between idle, play and pause, while VideoPbHandler turns SDK messages into seek bar, caching and
 * stop updates.
 */
package m.mifan.acase.icatch

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

import com.evsalor.pancam.customer.exception.IchGLFormatNotSupportedException
import com.evsalor.reliant.customer.type.ICatchFile

import icatch.ConvertTools
import icatch.PanoramaVideoPlayback
import icatch.SDKEvent
import icatch.VideoPbMode
import icatch.streaming.VideoStreaming

import java.io.File

import m.mifan.acase.core.CameraCompat

class IcatchVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle), SurfaceHolder.Callback {
    private lateinit var case: IcatchCase
    private lateinit var videoStreaming: VideoStreaming
    private lateinit var panoramaVideoPlayback: PanoramaVideoPlayback
    private lateinit var sdkEvent: SDKEvent
    /**
     * Stays false in the code here. While false, initSurface also pushes a view size and play
     * attaches the frame-pts listener.
     */
    private var enableRender = false
    /**
     * Set when playback starts and by message 1537 with arg1 1, and cleared when arg1 is 2. While
     * it is set, message 1538 forwards its arg1 to onLoading.
     */
    private var waitForCaching = false
    /**
     * Set after a successful play and cleared by message 24. While it is false, messages 1537 and
     * 1538 are ignored.
     */
    private var cacheFlag = false
    private lateinit var event: Event

    /**
     * play returns at once while fileHandle is -1, so setVideoPath must find a file before
     * anything can start.
     */
    private var curVideoFile = ICatchFile(-1)
    private var videoPbMode: VideoPbMode = VideoPbMode.MODE_VIDEO_IDLE
    /**
     * The last pts accepted by updatePbSeekbar; it starts at -1.0 before any frame arrives.
     */
    private var currentTime: Double = -1.0
    private var needUpdateSeekBar = true
    /**
     * Filled by play and reused by stopVideoStream to reset the time label. It stays empty until
     * the first successful play.
     */
    private var formatDuration = ""


    /**
     * Every other method reads the lateinit fields set here, so this must be called before any of
     * them. The layout listener pushes the parent's size again each time the view is laid out.
     */
    fun init(event: Event) {
        this.event = event
        holder.addCallback(this)
        case = CameraCompat.getCase() as IcatchCase
        panoramaVideoPlayback =
            PanoramaVideoPlayback(case.pvPlayback)
        videoStreaming = VideoStreaming(panoramaVideoPlayback)
        // The no-argument Handler binds to the looper of the thread that calls init, so
        // handleMessage runs on that thread.
        val handler: Handler = VideoPbHandler()
        sdkEvent = SDKEvent(handler, case.cameraControl, case.pvControl)
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                redrawSurface()
            }
        })
    }

    fun setVideoPath(path: String): String {
        // Keeps the previous file when parsing returns null. The name returned comes from
        // curVideoFile, not from path.
        case.parseIcatchFileForPath(path)?.run { curVideoFile = this}
        val file = File(curVideoFile.filePath)
        return file.name
    }

    private fun initSurface(surfaceHolder: SurfaceHolder) {
        // The size passed here is the file's own width and height. The view size is set separately
        // below.
        videoStreaming.initSurface(
            enableRender, surfaceHolder,
            curVideoFile.fileWidth,
            curVideoFile.fileHeight
        )
        if (!enableRender) {
            val parent = this.parent as View
            var width = parent.width
            var height = parent.height
            // Fall back to a default size while the parent is not laid out yet
            if (width <= 0 || height <= 0) {
                width = 1080
                height = 1920
            }
            videoStreaming.setViewParam(width, height)
        }
    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
        videoStreaming.setDrawingArea(width, height)
    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        // Stops and releases the stream whenever the surface goes away. A new surfaceCreated then
        // starts playback again from idle.
        destroyVideo(1)
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        // The surface is set up before play so the stream has somewhere to draw.
        initSurface(surfaceHolder)
        play()
    }


    /**
     * Unlike initSurface, this has no fallback, so a parent that is not laid out yet sends its
     * zero size as it is.
     */
    fun redrawSurface() {
        val parent = parent as View
        val width = parent.width
        val height = parent.height
        videoStreaming.setViewParam(width, height)
        videoStreaming.setSurfaceViewArea()
    }


    private fun destroyVideo(curMode: Int) {
        // Listeners are removed first, so the handler receives no panorama events while the stream
        // is torn down.
        removeEventListener()
        videoStreaming.removeSurface(curMode)
        videoStreaming.stop()
        videoStreaming.release()
        videoPbMode = VideoPbMode.MODE_VIDEO_IDLE
    }

    /**
     * These are the same five ids that removeEventListener drops. The two lists must stay in step.
     */
    fun addEventListener() {
        sdkEvent.addPanoramaEventListener(67)
        sdkEvent.addPanoramaEventListener(69)
        sdkEvent.addPanoramaEventListener(72)
        sdkEvent.addPanoramaEventListener(71)
        sdkEvent.addPanoramaEventListener(78)
    }

    fun removeEventListener() {
        sdkEvent.removePanoramaEventListener(67)
        sdkEvent.removePanoramaEventListener(69)
        sdkEvent.removePanoramaEventListener(72)
        sdkEvent.removePanoramaEventListener(71)
        sdkEvent.removePanoramaEventListener(78)
    }

    /**
     * One call does one of three things by mode: from idle it starts, from pause it resumes, and
     * from play it pauses.
     */
    fun play() {
        if (curVideoFile.fileHandle == -1) {
            return
        }
        if (videoPbMode == VideoPbMode.MODE_VIDEO_IDLE) {
            addEventListener()
            if (!enableRender) {
                videoStreaming.setFramePtsChangedListener { n -> updatePbSeekbar(n) }
            }
            var playResult = false
            try {
                // On a format exception or a false result the method returns with the mode still
                // idle, so a later call tries again.
                playResult = videoStreaming.play(curVideoFile, false, true)
            } catch (e1: IchGLFormatNotSupportedException) {
                e1.printStackTrace()
                return
            }
            if (!playResult) {
                return
            }
            event.onLoadingEvent(true)
            cacheFlag = true
            waitForCaching = true
            // Length is treated as hundredths of a second. For example, 36000 becomes 360 seconds
            // in the formatted duration.
            val max = panoramaVideoPlayback.length
            event.onPlayProgressMax(max)
            formatDuration = ConvertTools.secondsToMinuteOrHours(max / 100)
            event.onPlayTimeChange("00:00", formatDuration)
            videoPbMode = VideoPbMode.MODE_VIDEO_PLAY
            event.onPlayStart(false)
        } else if (videoPbMode == VideoPbMode.MODE_VIDEO_PAUSE) {
            resumeVideoPb()
        } else if (videoPbMode == VideoPbMode.MODE_VIDEO_PLAY) {
            pauseVideoPb()
        }
    }

    /**
     * Pts values arrive in seconds and are scaled to hundredths. For example, 12.34 gives progress
     * 1234. Updates are dropped unless the mode is play.
     */
    fun updatePbSeekbar(pts: Double) {
        if (videoPbMode == VideoPbMode.MODE_VIDEO_PLAY) {
            if (!needUpdateSeekBar) {
                return
            }
            currentTime = pts
            event.onPlayProgressChange((pts * 100).toInt())
        }
    }

    private fun resumeVideoPb() {
        // If the SDK refuses to resume, the mode stays pause and no event is sent.
        if (!panoramaVideoPlayback.resumePlayback()) {
            return
        }
        videoPbMode = VideoPbMode.MODE_VIDEO_PLAY
        event.onPlayStart(true)
    }

    fun pause() {
        pauseVideoPb()
    }

    private fun pauseVideoPb() {
        // If the SDK refuses to pause, the mode stays play and nothing is sent.
        if (!panoramaVideoPlayback.pausePlayback()) {
            return
        }
        videoPbMode = VideoPbMode.MODE_VIDEO_PAUSE
        event.onLoadingEvent(false)
        event.onPlayPause()
    }

    /**
     * Resets the UI to zero and the mode to idle but does not release the stream, unlike
     * destroyVideo.
     */
    fun stopVideoStream() {
        removeEventListener()
        videoStreaming.stop()
        event.onPlayProgressChange(0)
        event.onPlayCacheProgressChange(0)
        event.onLoadingEvent(false)
        event.onPlayTimeChange("00:00", formatDuration)
        event.onPlayStop()
        videoPbMode = VideoPbMode.MODE_VIDEO_IDLE
    }

    /** Seeks the playing video to a seek bar value, in hundredths of a second. */
    fun seekTo(progress: Int) {
        // For example, 1550 seeks to 15.5 seconds.
        panoramaVideoPlayback.seek(progress / 100.0)
    }

    fun formatProgress(progress: Int): String {
        // Integer division drops the fraction, so 199 formats as 1 second.
        return ConvertTools.secondsToMinuteOrHours(progress / 100)
    }

    private inner class VideoPbHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                23 -> {
                    // A second route to the seek bar, besides the frame-pts listener set in play.
                    val pts = msg.obj as Double
                    updatePbSeekbar(pts)
                }
                1537 -> {
                    if (!cacheFlag) {
                        return
                    }
                    // arg1 1 shows the loading state and arg1 2 hides it. Any other value changes
                    // nothing.
                    if (msg.arg1 == 1) {
                        event.onLoadingEvent(true)
                        waitForCaching = true
                    } else if (msg.arg1 == 2) {
                        event.onLoadingEvent(false)
                        waitForCaching = false
                        needUpdateSeekBar = true
                    }
                }
                1538 -> {
                    if (!cacheFlag) {
                        return
                    }
                    // Cache updates only reach Event during active playback.
                    if (videoPbMode == VideoPbMode.MODE_VIDEO_IDLE || videoPbMode == VideoPbMode.MODE_VIDEO_PAUSE) {
                        return
                    }
                    if (waitForCaching) {
                        event.onLoading(msg.arg1)
                    }
                    event.onPlayCacheProgressChange(msg.arg2)
                }
                24 -> {
                    // Stops and resets the UI only if something was playing or paused. The
                    // progress is zeroed after stopVideoStream has run.
                    removeEventListener()
                    if (videoPbMode == VideoPbMode.MODE_VIDEO_PLAY || videoPbMode == VideoPbMode.MODE_VIDEO_PAUSE) {
                        cacheFlag = false
                        stopVideoStream()
                        videoPbMode = VideoPbMode.MODE_VIDEO_IDLE
                        event.onPlayProgressChange(0)
                    }
                }
            }
        }
    }

    /**
     * onPlayProgressChange and onPlayProgressMax use hundredths of a second, the same unit as
     * seekTo and formatProgress.
     */
    interface Event {
        // 播放状态/进度条事件
        fun onPlayProgressChange(progress: Int)
        fun onPlayProgressMax(max: Int)
        fun onPlayCacheProgressChange(progress: Int)
        fun onPlayStart(resume: Boolean)
        fun onPlayPause()
        fun onPlayStop()

        // SDK开始流化卡顿事件
        fun onLoadingEvent(loading: Boolean)

        // Surface流化卡顿百分比时间
        fun onLoading(loading: Int)

        // 播放时间事件
        fun onPlayTimeChange(progress: String, duration: String)
    }
}
