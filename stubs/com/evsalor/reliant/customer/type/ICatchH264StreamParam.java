// Stand-in for the iCatch camera SDK (not served): an H.264 preview stream request.
package com.evsalor.reliant.customer.type;

public class ICatchH264StreamParam extends ICatchStreamParam {
    /** Bit rate 0 leaves it to the camera. */
    public ICatchH264StreamParam(int width, int height, int frameRate) {
        this(width, height, frameRate, 0);
    }

    public ICatchH264StreamParam(int width, int height, int frameRate, int bitRate) {
        super("H264", width, height, frameRate, bitRate);
    }
}
