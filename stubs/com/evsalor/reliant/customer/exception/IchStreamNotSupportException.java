// Stand-in for the iCatch camera SDK (not served): thrown when the camera cannot stream the requested file or format.
package com.evsalor.reliant.customer.exception;

public class IchStreamNotSupportException extends Exception {
    public IchStreamNotSupportException() {
        super();
    }

    public IchStreamNotSupportException(String message) {
        super(message);
    }
}
