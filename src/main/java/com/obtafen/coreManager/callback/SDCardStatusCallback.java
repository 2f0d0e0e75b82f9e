/*
 * SD card state callback with one method per state; capacity and free capacity arrive as strings.
 */
package com.obtafen.coreManager.callback;

public interface SDCardStatusCallback {
    void sdcardUnount();
    void sdcardOnlyRead();
    void noSDCard();

    void sdcardUnPart();
    void sdcardCapacity(String capacity, String freeCapacity);
    void sdcardError();
    void haveSDCard();
}
