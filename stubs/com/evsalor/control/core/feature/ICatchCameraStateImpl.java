// Stand-in for the iCatch camera SDK (not served): the state client of one session, read from the
// in-process camera (ICatchCameraDevice). The camera has no time-lapse and pushes no images.
package com.evsalor.control.core.feature;

import com.evsalor.control.core.jni.JCameraSession;
import com.evsalor.control.customer.ICatchCameraState;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;

public class ICatchCameraStateImpl implements ICatchCameraState {
    private final int sessionID;

    public ICatchCameraStateImpl(int sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public boolean isStreaming() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID).isPreviewStreaming();
    }

    @Override
    public boolean isMovieRecording() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID).isRecording();
    }

    @Override
    public boolean isTimeLapseStillOn() throws IchInvalidSessionException {
        JCameraSession.device(sessionID);
        return false;
    }

    @Override
    public boolean isTimeLapseVideoOn() throws IchInvalidSessionException {
        JCameraSession.device(sessionID);
        return false;
    }

    @Override
    public boolean isMoviePlaying() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID).isPlaying();
    }

    @Override
    public boolean isCameraBusy() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID).isRecording();
    }

    @Override
    public boolean supportImageAutoDownload() throws IchInvalidSessionException {
        JCameraSession.device(sessionID);
        return false;
    }
}
