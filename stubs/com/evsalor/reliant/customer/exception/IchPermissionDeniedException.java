// Stand-in for the iCatch camera SDK (not served): the SDK's permission failure, declared by the pancam config.
package com.evsalor.reliant.customer.exception;

public class IchPermissionDeniedException extends Exception {
    public IchPermissionDeniedException() {
        super();
    }

    public IchPermissionDeniedException(String message) {
        super(message);
    }
}
