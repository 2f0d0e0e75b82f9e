// Stand-in for the iCatch pancam SDK (not served): the background colour the GL renderer clears to.
package com.evsalor.pancam.customer.type;

public enum ICatchGLColor {
    BLACK
}
