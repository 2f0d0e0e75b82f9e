// Stand-in for the iCatch camera SDK (not served): the SDK's socket failure, declared by the session clients.
package com.evsalor.reliant.customer.exception;

public class IchSocketException extends Exception {
    public IchSocketException() {
        super();
    }

    public IchSocketException(String message) {
        super(message);
    }
}
