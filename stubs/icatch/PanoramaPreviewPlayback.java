// Stand-in for the iCatch sample app's preview player (not served): starts and stops the camera's
// live stream through the pancam preview client and keeps the surface it would draw on. Nothing is
// drawn (the renderer is not rebuilt here).
package icatch;

import com.evsalor.pancam.customer.ICatchIPancamPreview;
import com.evsalor.pancam.customer.surface.ICatchSurfaceContext;
import com.evsalor.reliant.customer.exception.IchStreamAlreadyStartedException;
import com.evsalor.reliant.customer.type.ICatchStreamParam;

public class PanoramaPreviewPlayback {
    /** start() result: the stream runs. */
    public static final int STREAM_RUNNING = 2;
    /** start() result: the stream could not be started. */
    public static final int STREAM_FAILED = -1;

    private final ICatchIPancamPreview preview;
    private ICatchSurfaceContext surfaceContext;

    public PanoramaPreviewPlayback(ICatchIPancamPreview preview) {
        this.preview = preview;
    }

    public void enableCommonRender(ICatchSurfaceContext surfaceContext) {
        this.surfaceContext = surfaceContext;
    }

    /** STREAM_RUNNING once the stream runs (also when it already ran), else STREAM_FAILED. */
    public int start(ICatchStreamParam streamParam, boolean enableAudio) {
        try {
            preview.start(streamParam);
            return STREAM_RUNNING;
        } catch (IchStreamAlreadyStartedException e) {
            return STREAM_RUNNING;
        } catch (Exception e) {
            return STREAM_FAILED;
        }
    }

    public boolean stop() {
        try {
            return preview.stop();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean removeSurface(int type, ICatchSurfaceContext surfaceContext) {
        if (this.surfaceContext != surfaceContext) {
            return false;
        }
        this.surfaceContext = null;
        return true;
    }
}
