// Stand-in for the iCatch pancam SDK (not served): an image for the pancam image client; only named
// in that client's signatures.
package com.evsalor.pancam.customer.type;

public class ICatchGLImage {
}
