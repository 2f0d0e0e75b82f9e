// Stand-in for the iCatch sample app's video player core (not served): plays, pauses, resumes and
// stops a camera video through the pancam video playback client; lengths are in hundredths of a
// second, the unit of the app's seek bar.
package icatch;

import com.evsalor.pancam.customer.ICatchIPancamVideoPlayback;
import com.evsalor.reliant.customer.type.ICatchFile;

public class PanoramaVideoPlayback {
    private final ICatchIPancamVideoPlayback playback;

    public PanoramaVideoPlayback(ICatchIPancamVideoPlayback playback) {
        this.playback = playback;
    }

    public boolean play(ICatchFile file, boolean enableScale, boolean enableAudio) {
        try {
            return playback.play(file, enableScale, enableAudio);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean stop() {
        try {
            return playback.stop();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean pausePlayback() {
        try {
            return playback.pause();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean resumePlayback() {
        try {
            return playback.resume();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean seek(double seconds) {
        try {
            return playback.seek(seconds);
        } catch (Exception e) {
            return false;
        }
    }

    /** Length of the video playing, in hundredths of a second; 0 when none plays. */
    public int getLength() {
        try {
            return (int) Math.round(playback.getLength() * 100);
        } catch (Exception e) {
            return 0;
        }
    }
}
