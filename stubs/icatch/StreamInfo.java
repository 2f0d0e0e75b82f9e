// Stand-in for the iCatch sample app (not served): a camera stream description as StreamInfoConvert
// reads it from "H264?W=1920&H=960&BR=4000000&FPS=30&".
package icatch;

public class StreamInfo {
    public String mediaCodecType;
    public int width;
    public int height;
    public int bitrate;
    public int fps;
}
