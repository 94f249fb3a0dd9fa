/*
 * Wraps one ExoPlayer instance that logs playback errors and can be moved between player views.
 * setMediaItem loads a new item paused, and release ends the player for good.
 */
package com.evtelix.jpFiftyTone.utils

import android.content.Context
import android.util.Log
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView

class MyPlayer(context: Context) {
    val player: SimpleExoPlayer

    var oldStyledPlayerView: StyledPlayerView? = null

    init {
        player = SimpleExoPlayer.Builder(context).build()
        player.addListener(object : Player.Listener {

            override fun onEvents(player: Player, events: Player.Events) {
                super.onEvents(player, events)
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Log.e("MyPlayer", "onPlayerError: $error")
            }
        })
    }

    fun setPlay(view: StyledPlayerView) {
        // Moves the player's output from the previous view to the new one; on the first call the
        // old view is null.
        StyledPlayerView.switchTargetView(player, oldStyledPlayerView, view)
        oldStyledPlayerView = view
    }

    fun setMediaItem(mediaItem: MediaItem) {
        // Cleared first so prepare buffers the new item without starting playback.
        player.playWhenReady = false
        player.clearMediaItems()
        player.setMediaItem(mediaItem)
        player.prepare()
    }

    fun stop() {
        player.stop()
    }

    fun pause() {
        player.pause()
    }

    fun release() {
        player.release()
    }
}
