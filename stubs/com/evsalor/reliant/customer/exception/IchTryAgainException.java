// Stand-in for the iCatch camera SDK (not served): the SDK's busy/try-again failure, declared by the property client.
package com.evsalor.reliant.customer.exception;

public class IchTryAgainException extends Exception {
    public IchTryAgainException() {
        super();
    }

    public IchTryAgainException(String message) {
        super(message);
    }
}
