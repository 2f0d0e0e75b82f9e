// Stand-in for the iCatch camera SDK (not served): the SDK's out-of-memory failure, declared by the property client.
package com.evsalor.reliant.customer.exception;

public class IchOutOfMemoryException extends Exception {
    public IchOutOfMemoryException() {
        super();
    }

    public IchOutOfMemoryException(String message) {
        super(message);
    }
}
