// Stand-in for the iCatch camera SDK (not served): the camera's live-stream format as the property
// client reports it (codec 41 = H.264, 64 = MJPEG).
package com.evsalor.reliant.customer.type;

public class ICatchVideoFormat {
    private final int codec;
    private final int videoW;
    private final int videoH;
    private final int bitrate;
    private final int frameRate;

    public ICatchVideoFormat(int codec, int videoW, int videoH, int bitrate, int frameRate) {
        this.codec = codec;
        this.videoW = videoW;
        this.videoH = videoH;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
    }

    public int getCodec() {
        return codec;
    }

    public int getVideoW() {
        return videoW;
    }

    public int getVideoH() {
        return videoH;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }
}
