// Stand-in for the iCatch camera SDK (not served): thrown when a playback seek goes outside the video.
package com.evsalor.reliant.customer.exception;

public class IchSeekFailedException extends Exception {
    public IchSeekFailedException() {
        super();
    }

    public IchSeekFailedException(String message) {
        super(message);
    }
}
