// Stand-in for the iCatch camera SDK (not served): what one session's camera says about itself.
package com.evsalor.control.customer;

import com.evsalor.reliant.customer.exception.IchInvalidSessionException;

public interface ICatchCameraInfo {
    String getCameraFWVersion() throws IchInvalidSessionException;

    String getCameraProductName() throws IchInvalidSessionException;
}
