// Stand-in for DKVideoPlayer (com.github.dueeeke:dkplayer, not served from Maven Central): picks the
// decoder a VideoView would use. The stand-in VideoView decodes nothing and does not keep it.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
