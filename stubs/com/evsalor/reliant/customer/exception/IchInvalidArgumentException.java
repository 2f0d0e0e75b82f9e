// Stand-in for the iCatch camera SDK (not served): thrown when a call gets an argument the camera cannot use.
package com.evsalor.reliant.customer.exception;

public class IchInvalidArgumentException extends Exception {
    public IchInvalidArgumentException() {
        super();
    }

    public IchInvalidArgumentException(String message) {
        super(message);
    }
}
