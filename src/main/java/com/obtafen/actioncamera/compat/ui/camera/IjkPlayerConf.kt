/*
 * Applies a fixed set of low-latency options to an IjkMediaPlayer. Format-level (category 1)
 * options cut probing and buffering and force RTSP over TCP. Codec-level (2) skip options are set
 * to 0, and player-level (4) options turn on frame dropping and external-clock sync.
 */
package com.obtafen.actioncamera.compat.ui.camera

import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * 播放器配置
 */

object IjkPlayerConf {

    /**
     * Options are read when the player prepares, so call this before preparing it.
     */
    fun conf(player: IjkMediaPlayer) {
        player.setOption(1, "max_delay", 0)
        player.setOption(1, "flush_packets", 1)
        player.setOption(1, "reorder_queue_size", 0)
        player.setOption(1, "fflags", "nobuffer")
        player.setOption(4, "packet-buffering", 0)
        player.setOption(2, "skip_frame", 0)
        player.setOption(2, "skip_loop_filter", 0)
        player.setOption(4, "framedrop", 1)
        player.setOption(4, "sync", "ext")
        player.setOption(4, "infbuf", 1)
        player.setOption(1, "analyzeduration",1)
        player.setOption(1, "avioflags","direct")
        player.setOption(1, "rtsp_transport","tcp")
    }
}
