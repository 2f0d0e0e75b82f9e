// Stand-in for the iCatch camera SDK (not served): shooting and mode control of one session's camera,
// plus registration for the camera's events.
package com.evsalor.control.customer;

import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.type.ICatchIEventListener;

public interface ICatchCameraControl {
    /** 1 = still preview, 2 = video preview; false when the camera refuses (e.g. while recording). */
    boolean changePreviewMode(int previewMode) throws IchInvalidSessionException;

    /** 3 = still, 42 = video. */
    int getCurrentCameraMode() throws IchInvalidSessionException;

    boolean isSDCardExist() throws IchInvalidSessionException;

    boolean triggerCapturePhoto() throws IchInvalidSessionException;

    /** 0 or more on success. */
    int startMovieRecord() throws IchInvalidSessionException;

    int stopMovieRecord() throws IchInvalidSessionException;

    int formatStorage() throws IchInvalidSessionException;

    boolean addEventListener(int eventId, ICatchIEventListener listener) throws IchInvalidSessionException;

    boolean delEventListener(int eventId, ICatchIEventListener listener) throws IchInvalidSessionException;
}
