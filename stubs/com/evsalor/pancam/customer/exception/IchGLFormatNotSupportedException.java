// Stand-in for the iCatch camera SDK (not served): the pancam GL renderer's unsupported-format failure.
package com.evsalor.pancam.customer.exception;

public class IchGLFormatNotSupportedException extends Exception {
    public IchGLFormatNotSupportedException() {
        super();
    }

    public IchGLFormatNotSupportedException(String message) {
        super(message);
    }
}
