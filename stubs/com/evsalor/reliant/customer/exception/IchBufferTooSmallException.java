// Stand-in for the iCatch camera SDK (not served): the SDK's buffer-size failure, declared by the playback client.
package com.evsalor.reliant.customer.exception;

public class IchBufferTooSmallException extends Exception {
    public IchBufferTooSmallException() {
        super();
    }

    public IchBufferTooSmallException(String message) {
        super(message);
    }
}
