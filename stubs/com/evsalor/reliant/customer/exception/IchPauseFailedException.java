// Stand-in for the iCatch camera SDK (not served): thrown when a playback that is already paused is paused again.
package com.evsalor.reliant.customer.exception;

public class IchPauseFailedException extends Exception {
    public IchPauseFailedException() {
        super();
    }

    public IchPauseFailedException(String message) {
        super(message);
    }
}
