// Stand-in for the iCatch camera SDK (not served): the control client of one session, run against
// the in-process camera (ICatchCameraDevice). Event listeners hear the camera only while the session
// is watched by SDKEventHandleAPI.
package com.evsalor.control.core.feature;

import com.evsalor.control.core.jni.JCameraSession;
import com.evsalor.control.core.util.SDKEventHandleAPI;
import com.evsalor.control.customer.ICatchCameraControl;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.transport.ICatchITransport;
import com.evsalor.reliant.customer.type.ICatchEvent;
import com.evsalor.reliant.customer.type.ICatchIEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Each call first looks up the session's camera with JCameraSession.device(sessionID) and then
 * passes the request straight to it. Each app listener gets one wrapper, which is kept in the
 * registered map and reused for every event id that listener is added under, so delEventListener
 * can find and remove that same wrapper. The wrapper hands on an event only while
 * SDKEventHandleAPI reports the session as watched. addEventListener and delEventListener are
 * synchronized because they share the map.
 */
public class ICatchCameraControlImpl implements ICatchCameraControl {
    private final int sessionID;
    private final ICatchITransport transport;
    /** The session-gated wrapper registered with the camera for each app listener. */
    private final Map<ICatchIEventListener, ICatchIEventListener> registered = new HashMap<>();

    public ICatchCameraControlImpl(int sessionID, ICatchITransport transport) {
        this.sessionID = sessionID;
        this.transport = transport;
    }

    @Override
    public boolean changePreviewMode(int previewMode) throws IchInvalidSessionException {
        return JCameraSession.device(sessionID).changePreviewMode(previewMode);
    }

    @Override
    public int getCurrentCameraMode() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID).getCameraMode();
    }

    @Override
    public boolean isSDCardExist() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID).isSdCardInserted();
    }

    @Override
    public boolean triggerCapturePhoto() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID).capturePhoto();
    }

    @Override
    public int startMovieRecord() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID).startMovieRecord();
    }

    @Override
    public int stopMovieRecord() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID).stopMovieRecord();
    }

    @Override
    public int formatStorage() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID).formatStorage();
    }

    @Override
    public synchronized boolean addEventListener(int eventId, final ICatchIEventListener listener)
            throws IchInvalidSessionException {
        ICatchIEventListener gated = registered.get(listener);
        if (gated == null) {
            gated = new ICatchIEventListener() {
                @Override
                public void eventNotify(ICatchEvent event) {
                    if (SDKEventHandleAPI.getInstance().isWatched(sessionID)) {
                        listener.eventNotify(event);
                    }
                }
            };
            registered.put(listener, gated);
        }
        return JCameraSession.device(sessionID).addEventListener(eventId, gated);
    }

    @Override
    public synchronized boolean delEventListener(int eventId, ICatchIEventListener listener)
            throws IchInvalidSessionException {
        ICatchIEventListener gated = registered.get(listener);
        return gated != null && JCameraSession.device(sessionID).removeEventListener(eventId, gated);
    }
}
