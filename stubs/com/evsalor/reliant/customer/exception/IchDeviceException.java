// Stand-in for the iCatch camera SDK (not served): the SDK's device failure, declared by the playback client.
package com.evsalor.reliant.customer.exception;

public class IchDeviceException extends Exception {
    public IchDeviceException() {
        super();
    }

    public IchDeviceException(String message) {
        super(message);
    }
}
