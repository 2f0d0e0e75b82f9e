// Stand-in for the iCatch camera SDK (not served): bytes the playback client hands back (a thumbnail,
// a quick view or a whole file read into memory).
package com.evsalor.reliant.customer.type;

public class ICatchFrameBuffer {
    private final byte[] buffer;

    public ICatchFrameBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
