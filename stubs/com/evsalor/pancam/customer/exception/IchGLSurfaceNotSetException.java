// Stand-in for the iCatch camera SDK (not served): thrown when a surface context has no surface to draw on.
package com.evsalor.pancam.customer.exception;

public class IchGLSurfaceNotSetException extends Exception {
    public IchGLSurfaceNotSetException() {
        super();
    }

    public IchGLSurfaceNotSetException(String message) {
        super(message);
    }
}
