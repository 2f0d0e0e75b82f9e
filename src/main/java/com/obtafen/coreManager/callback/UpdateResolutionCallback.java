/*
 * Delivers a resolution value to the receiver as a string.
 */
package com.obtafen.coreManager.callback;

public interface UpdateResolutionCallback {
    void callbackResolution(String resoultion);
}
