// Stand-in for the iCatch camera SDK (not served): thrown when a video to play is not on the camera's SD card.
package com.evsalor.reliant.customer.exception;

public class IchFileNotFoundException extends Exception {
    public IchFileNotFoundException() {
        super();
    }

    public IchFileNotFoundException(String message) {
        super(message);
    }
}
