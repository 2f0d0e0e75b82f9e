// Stand-in for the iCatch sample app (not served): reads the stream string the app builds from the
// camera's streaming info ("CODEC?W=..&H=..&BR=..[&FPS=..&]").
package icatch;

public class StreamInfoConvert {
    /** Frame rate when the string carries none (the rate the app itself falls back to). */
    private static final int DEFAULT_FPS = 30;

    /** null when the string names no codec. */
    public static StreamInfo convertToStreamInfoBean(String info) {
        int q = info == null ? -1 : info.indexOf('?');
        if (q <= 0) {
            return null;
        }
        StreamInfo bean = new StreamInfo();
        bean.mediaCodecType = info.substring(0, q);
        bean.fps = DEFAULT_FPS;
        for (String pair : info.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            int value;
            try {
                value = Integer.parseInt(pair.substring(eq + 1));
            } catch (NumberFormatException e) {
                continue;
            }
            switch (pair.substring(0, eq)) {
                case "W":
                    bean.width = value;
                    break;
                case "H":
                    bean.height = value;
                    break;
                case "BR":
                    bean.bitrate = value;
                    break;
                case "FPS":
                    bean.fps = value;
                    break;
                default:
                    break;
            }
        }
        return bean;
    }
}
