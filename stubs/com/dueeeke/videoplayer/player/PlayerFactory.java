// Stand-in for DKVideoPlayer (com.github.dueeeke:dkplayer, not served from Maven Central): names the
// decoder a VideoView would use. This stand-in decodes nothing; the factory is only recorded.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
    /** Short name of the decoder, for logs. */
    public abstract String getName();
}
