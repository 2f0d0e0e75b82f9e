// Stand-in for the iCatch camera SDK (not served): the SDK's missing-folder failure, declared by the playback client.
package com.evsalor.control.customer.exception;

public class IchNoSuchPathException extends Exception {
    public IchNoSuchPathException() {
        super();
    }

    public IchNoSuchPathException(String message) {
        super(message);
    }
}
