/*
 * Single hook called when a load succeeds; this interface has no failure method.
 */
package com.obtafen.coreManager.callback;

public interface LoadCallback {

    void loadSucess();

}
