// Stand-in for the Allwinner RP SDK (not served): one IO-control command to the camera (session id,
// command type, payload and its size).
package com.rp.api;

public class IOCtrlMessage {
    private final int sid;
    private final int ioctrlType;
    private final byte[] data;
    private final int dataSize;

    public IOCtrlMessage(int sid, int ioctrlType, byte[] data, int dataSize) {
        this.sid = sid;
        this.ioctrlType = ioctrlType;
        this.data = data;
        this.dataSize = dataSize;
    }

    public int getSid() {
        return sid;
    }

    public int getIoctrlType() {
        return ioctrlType;
    }

    /** May be null (a command with no payload). */
    public byte[] getData() {
        return data;
    }

    public int getDataSize() {
        return dataSize;
    }

    @Override
    public String toString() {
        return "IOCtrlMessage[sid=" + sid + ", type=" + ioctrlType + ", size=" + dataSize + "]";
    }
}
