// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java, native, not served from Maven
// Central): keeps the options set on a player (category 1 format, 2 codec, 4 player); it decodes
// nothing.
package tv.danmaku.ijk.media.player;

import java.util.LinkedHashMap;
import java.util.Map;

public class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Map<String, Object> options = new LinkedHashMap<>();

    /**
     * Only recorded here, unlike ijkplayer's native call.
     */
    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }
}
