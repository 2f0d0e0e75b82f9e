// Stand-in for DKVideoPlayer's ijkplayer module (com.github.dueeeke:dkplayer-player-ijk, not served
// from Maven Central): selects the ijk decoder for a VideoView.
package com.dueeeke.videoplayer.ijk;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {

    public static IjkPlayerFactory create(Context context) {
        return new IjkPlayerFactory();
    }
}
