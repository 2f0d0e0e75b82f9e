/*
 * Represents one camera connection: the constructor allocates a native session id, prepareSession
 * binds that id to a transport and builds the five feature clients around it, and destroySession
 * releases the native session. The session id is the only state the getters check, so the clients
 * are null until prepareSession returns true. Static helpers reach config and assist objects
 * through ICatchSingletonFactory without any session.
 */
package com.evsalor.control.customer;

import com.evsalor.control.core.feature.ICatchCameraControlImpl;
import com.evsalor.control.core.feature.ICatchCameraInfoImpl;
import com.evsalor.control.core.feature.ICatchCameraPlaybackImpl;
import com.evsalor.control.core.feature.ICatchCameraPropertyImpl;
import com.evsalor.control.core.feature.ICatchCameraStateImpl;
import com.evsalor.control.core.feature.ICatchSingletonFactory;
import com.evsalor.control.core.jni.JCameraSession;
import com.evsalor.control.core.util.SDKEventHandleAPI;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.transport.ICatchINETTransport;
import com.evsalor.reliant.customer.transport.ICatchITransport;
import com.evsalor.reliant.customer.transport.ICatchUVCBulkTransport;
import com.evsalor.reliant.customer.transport.ICatchUVCIsoTransport;
import com.evsalor.reliant.customer.transport.ICatchUsbScsiTransport;

public class ICatchCameraSession {
    private int sessionID;
    private ICatchCameraInfo infoClient;
    private ICatchCameraState stateClient;
    private ICatchCameraControl controlClient;
    private ICatchCameraProperty propertyClient;
    private ICatchCameraPlayback playbackClient;

    /**
     * The id is allocated even if no transport is ever prepared; destroySession is the only method
     * here that releases it.
     */
    public ICatchCameraSession() {
        sessionID = JCameraSession.createJniSession_Jni();
    }

    /**
     * Same as calling the constructor; no transport is attached yet.
     */
    public static ICatchCameraSession createSession() {
        return new ICatchCameraSession();
    }

    /**
     * Static, so configuration can be obtained for a transport before or without creating a
     * session.
     */
    public static ICatchCameraConfig getCameraConfig(ICatchITransport transport)
            throws IchInvalidArgumentException {
        return ICatchSingletonFactory.getInstance().getCameraConfig(transport);
    }

    public static ICatchCameraAssist getCameraAssist(ICatchITransport transport) throws IchInvalidArgumentException {
        return ICatchSingletonFactory.getInstance().getCameraAssist(transport);
    }

    public int getSessionID() {
        return sessionID;
    }

    /**
     * Each supported transport maps to a prepareSession_Jni call: a network transport passes its
     * IP address, UVC bulk and USB SCSI both pass true with -1 for vendor, product and file
     * descriptor, and UVC isochronous passes false with its own IDs and descriptor. A negative
     * native result returns false before event registration and client creation, leaving all
     * clients null. Any other transport type, including null, throws IchTransportException.
     */
    public boolean prepareSession(ICatchITransport transport) throws IchTransportException {
        if (transport instanceof ICatchINETTransport) {
            ICatchINETTransport transp = (ICatchINETTransport) transport;
            String ip = transp.getIpAddress();
            // The two trailing string arguments are always empty here.
            if (JCameraSession.prepareSession_Jni(sessionID, ip, "", "") < 0) {
                return false;
            }
        } else if (transport instanceof ICatchUVCBulkTransport) {
            if (JCameraSession.prepareSession_Jni(sessionID, true, -1 , -1, -1) < 0) {
                return false;
            }
        } else if (transport instanceof ICatchUVCIsoTransport) {
            ICatchUVCIsoTransport transp = (ICatchUVCIsoTransport) transport;
            int vid = transp.getVendorID();
            int pid = transp.getProductID();
            int fd = transp.getFileDescriptor();
            if (JCameraSession.prepareSession_Jni(sessionID, false, vid, pid, fd) < 0) {
                return false;
            }
        } else if (transport instanceof ICatchUsbScsiTransport) {
            if (JCameraSession.prepareSession_Jni(sessionID, true, -1 , -1, -1) < 0) {
                return false;
            }
        } else {
            throw new IchTransportException("Transport not supported [" + transport + "]");
        }

        // register this session for event handling
        SDKEventHandleAPI.getInstance().addWatchedSession(sessionID);

        // create sub-clients
        infoClient = new ICatchCameraInfoImpl(sessionID);
        stateClient = new ICatchCameraStateImpl(sessionID);
        // The control client alone receives the transport as well as the session id.
        controlClient = new ICatchCameraControlImpl(sessionID, transport);
        propertyClient = new ICatchCameraPropertyImpl(sessionID);
        playbackClient = new ICatchCameraPlaybackImpl(sessionID);

        return true;
    }

    /**
     * A negative id counts as already destroyed and returns true with no native call. Otherwise
     * the session is unwatched whether or not the native destroy succeeds; sessionID itself is not
     * reset, so the client getters keep passing checkSession afterwards.
     */
    public boolean destroySession() throws IchInvalidSessionException {
        if (sessionID < 0) {
            return true;
        }

        boolean ret = JCameraSession.destroySession_Jni(sessionID);
        SDKEventHandleAPI.getInstance().removeWatchedSession(sessionID);

        return ret;
    }

    public boolean checkConnection() throws IchInvalidSessionException {
        checkSession();
        return JCameraSession.checkConnection_Jni(sessionID);
    }

    public ICatchCameraInfo getInfoClient() throws IchInvalidSessionException {
        checkSession();
        return infoClient;
    }

    public ICatchCameraState getStateClient() throws IchInvalidSessionException {
        checkSession();
        return stateClient;
    }

    public ICatchCameraControl getControlClient() throws IchInvalidSessionException {
        checkSession();
        return controlClient;
    }

    public ICatchCameraProperty getPropertyClient() throws IchInvalidSessionException {
        checkSession();
        return propertyClient;
    }

    public ICatchCameraPlayback getPlaybackClient() throws IchInvalidSessionException {
        checkSession();
        return playbackClient;
    }

    /**
     * Only rejects negative ids; it does not detect an unprepared session, whose getters return
     * null.
     */
    private void checkSession() throws IchInvalidSessionException {
        if (sessionID < 0) {
            throw new IchInvalidSessionException();
        }
    }
}
