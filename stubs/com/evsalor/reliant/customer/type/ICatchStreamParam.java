// Stand-in for the iCatch camera SDK (not served): the format a preview stream is asked for.
package com.evsalor.reliant.customer.type;

/**
 * Holds the codec, size, frame rate and bit rate asked for a preview stream; toString joins them
 * as one query-like string.
 */
public abstract class ICatchStreamParam {
    private final String codec;
    private final int width;
    private final int height;
    private final int frameRate;
    private final int bitRate;

    protected ICatchStreamParam(String codec, int width, int height, int frameRate, int bitRate) {
        this.codec = codec;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }

    public String getCodec() {
        return codec;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getBitRate() {
        return bitRate;
    }

    @Override
    public String toString() {
        return codec + "?W=" + width + "&H=" + height + "&BR=" + bitRate + "&FPS=" + frameRate;
    }
}
