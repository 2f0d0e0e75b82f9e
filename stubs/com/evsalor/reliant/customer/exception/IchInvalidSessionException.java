// Stand-in for the iCatch camera SDK (not served): thrown when a call uses a session that was never prepared or has been destroyed.
package com.evsalor.reliant.customer.exception;

public class IchInvalidSessionException extends Exception {
    public IchInvalidSessionException() {
        super();
    }

    public IchInvalidSessionException(String message) {
        super(message);
    }
}
