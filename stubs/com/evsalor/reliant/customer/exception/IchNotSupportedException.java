// Stand-in for the iCatch camera SDK (not served): thrown for a feature this camera does not offer.
package com.evsalor.reliant.customer.exception;

public class IchNotSupportedException extends Exception {
    public IchNotSupportedException() {
        super();
    }

    public IchNotSupportedException(String message) {
        super(message);
    }
}
