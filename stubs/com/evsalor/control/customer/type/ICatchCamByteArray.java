// Stand-in for the iCatch camera SDK (not served): a byte-array property value; this camera has no
// byte-array properties, so the type is only named in the property client's signatures.
package com.evsalor.control.customer.type;

public class ICatchCamByteArray {
}
