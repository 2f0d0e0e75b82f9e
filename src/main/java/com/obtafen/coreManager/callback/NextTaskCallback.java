/*
 * Single hook that tells the receiver to run the next task.
 */
package com.obtafen.coreManager.callback;

public interface NextTaskCallback {

    void doNextTask();

}
