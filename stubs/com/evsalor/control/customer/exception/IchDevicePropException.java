// Stand-in for the iCatch camera SDK (not served): thrown when the camera does not have a property, or refuses a value for it.
package com.evsalor.control.customer.exception;

public class IchDevicePropException extends Exception {
    public IchDevicePropException() {
        super();
    }

    public IchDevicePropException(String message) {
        super(message);
    }
}
