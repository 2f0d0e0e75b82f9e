// Stand-in for the iCatch camera SDK (not served): the info client of one session, read from the
// in-process camera (ICatchCameraDevice).
package com.evsalor.control.core.feature;

import com.evsalor.control.core.jni.JCameraSession;
import com.evsalor.control.customer.ICatchCameraInfo;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;

public class ICatchCameraInfoImpl implements ICatchCameraInfo {
    private final int sessionID;

    public ICatchCameraInfoImpl(int sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public String getCameraFWVersion() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID).getFwVersion();
    }

    @Override
    public String getCameraProductName() throws IchInvalidSessionException {
        return JCameraSession.device(sessionID).getProductName();
    }
}
