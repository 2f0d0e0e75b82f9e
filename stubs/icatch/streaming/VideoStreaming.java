// Stand-in for the iCatch sample app's video streaming view helper (not served): plays and stops a
// camera video through PanoramaVideoPlayback. Drawing is a no-op here: no frames are decoded, so the
// surface and area calls keep nothing and the frame-pts listener is never called (playback positions
// reach the app as camera events through SDKEvent instead).
package icatch.streaming;

import android.view.SurfaceHolder;

import com.evsalor.reliant.customer.type.ICatchFile;

import icatch.PanoramaVideoPlayback;

public class VideoStreaming {
    public interface OnFramePtsChangedListener {
        void onFramePtsChanged(double pts);
    }

    private final PanoramaVideoPlayback playback;

    public VideoStreaming(PanoramaVideoPlayback playback) {
        this.playback = playback;
    }

    public boolean play(ICatchFile file, boolean enableScale, boolean enableAudio) {
        return playback.play(file, enableScale, enableAudio);
    }

    public boolean stop() {
        return playback.stop();
    }

    public void initSurface(boolean enableRender, SurfaceHolder holder, int videoWidth, int videoHeight) {
    }

    public void setViewParam(int width, int height) {
    }

    public void setDrawingArea(int width, int height) {
    }

    public void setSurfaceViewArea() {
    }

    public void removeSurface(int type) {
    }

    public void release() {
    }

    public void setFramePtsChangedListener(OnFramePtsChangedListener listener) {
    }
}
