// Stand-in for the iCatch camera SDK (not served): thrown when a local path to write to cannot be used.
package com.evsalor.reliant.customer.exception;

public class IchNoSuchPathException extends Exception {
    public IchNoSuchPathException() {
        super();
    }

    public IchNoSuchPathException(String message) {
        super(message);
    }
}
