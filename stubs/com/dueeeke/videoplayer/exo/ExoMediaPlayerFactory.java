// Stand-in for DKVideoPlayer's ExoPlayer module (com.github.dueeeke:dkplayer-player-exo, not served
// from Maven Central): selects the ExoPlayer decoder for a VideoView.
package com.dueeeke.videoplayer.exo;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {

    public static ExoMediaPlayerFactory create(Context context) {
        return new ExoMediaPlayerFactory();
    }
}
