// Stand-in for the Allwinner RP SDK (not served): one message from the camera (a command's response,
// whose type is the command's plus one, or a state push), handed to RPToolCallbackListener.
package com.rp.api;

public class IOCtrlReturnMsg {
    private final int sid;
    private final String uid;
    private final int ioctrlType;
    private final byte[] data;
    private final int dataSize;

    public IOCtrlReturnMsg(int sid, String uid, int ioctrlType, byte[] data, int dataSize) {
        this.sid = sid;
        this.uid = uid;
        this.ioctrlType = ioctrlType;
        this.data = data;
        this.dataSize = dataSize;
    }

    public int getSid() {
        return sid;
    }

    public String getUid() {
        return uid;
    }

    public int getIoctrlType() {
        return ioctrlType;
    }

    /** null for an empty message. */
    public byte[] getData() {
        return data;
    }

    public int getDataSize() {
        return dataSize;
    }
}
