// Stand-in for the iCatch camera SDK (not served): the SDK's camera-mode failure, declared by the property and playback clients.
package com.evsalor.control.customer.exception;

public class IchCameraModeException extends Exception {
    public IchCameraModeException() {
        super();
    }

    public IchCameraModeException(String message) {
        super(message);
    }
}
