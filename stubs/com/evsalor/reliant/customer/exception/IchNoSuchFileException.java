// Stand-in for the iCatch camera SDK (not served): thrown when a file handle names no file on the camera's SD card.
package com.evsalor.reliant.customer.exception;

public class IchNoSuchFileException extends Exception {
    public IchNoSuchFileException() {
        super();
    }

    public IchNoSuchFileException(String message) {
        super(message);
    }
}
