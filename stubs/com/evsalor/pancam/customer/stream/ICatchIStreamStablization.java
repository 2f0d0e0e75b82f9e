// Stand-in for the iCatch pancam SDK (not served): the stream stabilization interface; this camera offers none, so the
// preview and playback clients never hand one out.
package com.evsalor.pancam.customer.stream;

public interface ICatchIStreamStablization {
}
