/*
 * Shows the camera's live preview on a SurfaceView, driven by the surface lifecycle. When the
 * surface is created, it is wrapped in an ICatchSurfaceContext, rendering is enabled on it, and
 * the stream is started on a background thread. Size changes set the viewport, and destroying the
 * surface removes it from playback and stops the stream. Starting and stopping share the view's
 * lock. The work mode held in curMode is applied before a start, so the preview comes back in the
 * mode the case had when the surface went away.
 */
package m.mifan.acase.icatch

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.evsalor.pancam.customer.exception.IchGLSurfaceNotSetException
import com.evsalor.pancam.customer.surface.ICatchSurfaceContext
import com.evsalor.reliant.customer.type.ICatchH264StreamParam
import com.evsalor.reliant.customer.type.ICatchJPEGStreamParam
import com.evsalor.reliant.customer.type.ICatchStreamParam
import icatch.PanoramaPreviewPlayback
import icatch.StreamInfoConvert
import kotlin.concurrent.thread
import m.mifan.acase.core.CameraCompat

class IcatchPreViewSurfaceView : SurfaceView,SurfaceHolder.Callback {
    constructor(context: Context): this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The case is looked up once here; if it is not an IcatchCase there is no playback object,
        // and the lifecycle callbacks only update their flags.
        case = (CameraCompat.getCase() as? IcatchCase)
        previewPlayback = case?.let { PanoramaPreviewPlayback(it.previewClient) }
        holder.addCallback(this)
        // With 42 here, the first start switches the camera into video preview mode.
        curMode = 42
    }

    private var case:IcatchCase? = null
    private var previewPlayback : PanoramaPreviewPlayback? = null
    private var iCatchSurfaceContext: ICatchSurfaceContext? = null
    private var surfaceReady : Boolean = false
    private var isStreamReady = false;
    private var stopPending = false
    private var curMode : Int = -1

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        setDrawingArea(width,height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        // Remembers the case's current mode so the next start restores it; -1 means there is
        // nothing to restore.
        curMode = case?.workMode ?: -1
        release()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        initStream()
    }

    private fun setDrawingArea(width: Int,height: Int) {
        println("====setDrawingArea:$previewPlayback , $iCatchSurfaceContext")
        if (previewPlayback != null) {
            try{
                iCatchSurfaceContext?.setViewPort(0, 0, width, height)
            }
            catch (e: IchGLSurfaceNotSetException) {
                e.printStackTrace()
                println("====setDrawingArea:" + e)
            }
        }
    }

    private fun initStream() {
        previewPlayback?.also {
            iCatchSurfaceContext = ICatchSurfaceContext(holder.getSurface())
            println("====setDrawingArea:initStream:" + width)
            it.enableCommonRender(iCatchSurfaceContext)
            start()
        }
    }

    fun start() {
        thread {
            startSync()
        }
    }

    @Synchronized
    private fun startSync() {
        println("=============setDrawingArea:start:$isStreamReady ,$surfaceReady,$previewPlayback,")
        // Returns early without a surface or while a stream is running, so repeated start calls
        // never start a second stream.
        if (!surfaceReady) {
            return
        }
        if (isStreamReady) {
            return
        }
        stopPendingStream()
        try {
            if (curMode != -1) {
                case?.setWorkModeSync(curMode)
                // Cleared after use, so the mode is applied once for each surface destroy and
                // create cycle.
                curMode = -1
            }

            val iCatchStreamParam: ICatchStreamParam = getStreamParam()
            val result = previewPlayback?.start(iCatchStreamParam, false);
            // Only a result of 2 counts as started; any other value or an exception leaves
            // isStreamReady false, so a later start tries again.
            isStreamReady = (result == 2)
        } catch (e: Exception) {
            e.printStackTrace()
            println("=============setDrawingArea:error:$e")
        }
    }

    @Synchronized
    fun stop() {
        // The flag is cleared under the lock; the stop itself runs on a new thread, and a start
        // that takes the lock first performs the pending stop before starting again.
        if (isStreamReady) {
            isStreamReady = false
            stopPending = true
            thread {
                synchronized(this@IcatchPreViewSurfaceView) {
                    stopPendingStream()
                }
            }
        }
    }

    private fun stopPendingStream() {
        if (stopPending) {
            stopPending = false
            try {
                previewPlayback?.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun release() {
        try{
            // The surface context is dropped only when both objects exist, and stop still runs if
            // removeSurface throws.
            if (previewPlayback != null && iCatchSurfaceContext != null) {
                previewPlayback?.removeSurface(1,  iCatchSurfaceContext)
                iCatchSurfaceContext = null
                println("====setDrawingArea:stop")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        stop()
    }

    private fun getStreamParam(): ICatchStreamParam {
        // Without a case or stream info the default is H264 at 1920x960 and 30 fps; the same
        // default covers codec types other than MJPG and H264.
        val parm = case?.previewStreamInfo?.let {
            StreamInfoConvert.convertToStreamInfoBean(it)
        } ?: return ICatchH264StreamParam(1920, 960, 30)

        return if (parm.mediaCodecType == "MJPG") {
            ICatchJPEGStreamParam(parm.width, parm.height, parm.fps, parm.bitrate)
        } else if (parm.mediaCodecType == "H264") {
            ICatchH264StreamParam(parm.width, parm.height, parm.fps, parm.bitrate)
        } else {
            ICatchH264StreamParam(1920, 960, 30)
        }
    }
}
