// Stand-in for the iCatch pancam SDK (not served): the common base of the pancam image, preview and
// video playback clients; it adds no calls of its own.
package com.evsalor.pancam.customer;

public interface ICatchIPancamRender {
}
