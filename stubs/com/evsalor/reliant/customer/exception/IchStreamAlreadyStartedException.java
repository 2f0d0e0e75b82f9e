// Stand-in for the iCatch camera SDK (not served): thrown when a preview or playback stream is started twice.
package com.evsalor.reliant.customer.exception;

public class IchStreamAlreadyStartedException extends Exception {
    public IchStreamAlreadyStartedException() {
        super();
    }

    public IchStreamAlreadyStartedException(String message) {
        super(message);
    }
}
