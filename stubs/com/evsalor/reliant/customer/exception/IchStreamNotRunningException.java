// Stand-in for the iCatch camera SDK (not served): thrown when a stream call needs a running stream and none runs.
package com.evsalor.reliant.customer.exception;

public class IchStreamNotRunningException extends Exception {
    public IchStreamNotRunningException() {
        super();
    }

    public IchStreamNotRunningException(String message) {
        super(message);
    }
}
