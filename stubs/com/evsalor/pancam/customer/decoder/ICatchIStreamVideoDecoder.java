// Stand-in for the iCatch pancam SDK (not served): a custom decoder the pancam config refuses; only
// named in its signatures.
package com.evsalor.pancam.customer.decoder;

public interface ICatchIStreamVideoDecoder {
}
