// Stand-in for the iCatch camera SDK's native session table (not served): hands out session ids and
// joins a prepared network session to the in-process camera (ICatchCameraDevice); no USB camera is
// attached here, so USB sessions fail to prepare.
package com.evsalor.control.core.jni;

import com.evsalor.reliant.core.ICatchCameraDevice;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class JCameraSession {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final Map<Integer, ICatchCameraDevice> prepared = new ConcurrentHashMap<>();

    public static int createJniSession_Jni() {
        return nextId.getAndIncrement();
    }

    /** Network session: 0 once joined to the camera. */
    public static int prepareSession_Jni(int sessionId, String ip, String user, String password) {
        prepared.put(sessionId, ICatchCameraDevice.getInstance());
        return 0;
    }

    /** USB session: -1, no USB camera is attached. */
    public static int prepareSession_Jni(int sessionId, boolean bulk, int vendorId, int productId, int fd) {
        return -1;
    }

    public static boolean destroySession_Jni(int sessionId) {
        return prepared.remove(sessionId) != null;
    }

    public static boolean checkConnection_Jni(int sessionId) {
        return prepared.containsKey(sessionId);
    }

    /** The camera behind a prepared session; throws once the session is destroyed. */
    public static ICatchCameraDevice device(int sessionId) throws IchInvalidSessionException {
        ICatchCameraDevice device = prepared.get(sessionId);
        if (device == null) {
            throw new IchInvalidSessionException("session " + sessionId + " is not prepared");
        }
        return device;
    }
}
