/*
 * Declares boolean queries for camera activity and capability flags, such as recording,
 * time-lapse, playback and busy state; every method declares IchInvalidSessionException, and the
 * deprecated isStreaming alone also declares IchNotSupportedException.
 */
package com.evsalor.control.customer;

import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;

public interface ICatchCameraState {
    @Deprecated
    public abstract boolean isStreaming() throws IchInvalidSessionException,
            IchNotSupportedException;

    public abstract boolean isMovieRecording()
            throws IchInvalidSessionException;

    public abstract boolean isTimeLapseStillOn()
            throws IchInvalidSessionException;

    public abstract boolean isTimeLapseVideoOn()
            throws IchInvalidSessionException;

    public abstract boolean isMoviePlaying() throws IchInvalidSessionException;

    public abstract boolean isCameraBusy() throws IchInvalidSessionException;

    public abstract boolean supportImageAutoDownload()
            throws IchInvalidSessionException;
}
