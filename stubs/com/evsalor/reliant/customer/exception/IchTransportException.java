// Stand-in for the iCatch camera SDK (not served): thrown when a session is prepared over a transport the SDK cannot use.
package com.evsalor.reliant.customer.exception;

public class IchTransportException extends Exception {
    public IchTransportException() {
        super();
    }

    public IchTransportException(String message) {
        super(message);
    }
}
