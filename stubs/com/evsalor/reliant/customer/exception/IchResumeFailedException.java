// Stand-in for the iCatch camera SDK (not served): thrown when a playback that is not paused is resumed.
package com.evsalor.reliant.customer.exception;

public class IchResumeFailedException extends Exception {
    public IchResumeFailedException() {
        super();
    }

    public IchResumeFailedException(String message) {
        super(message);
    }
}
