/*
 * Owns one ExoPlayer for the life of the service and mirrors its state into the
 * MusicServiceConnection held in connection. After each batch of player events, publish writes the
 * playback state, the current item index and, once the duration is known, the metadata. When an
 * item comes round again because of repeat, the service pauses the player and posts a play after
 * interval ms. The ownPause flag lets the listener tell that pause apart from any other play or
 * pause change, and such a change cancels the pending resume.
 */
package com.evtelix.jpFiftyTone.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.dcyedu.toefl.utils.ext.MusicServiceConnection
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/**
 * Plays the sentence audios of a listening lesson for the shadowing screen, bound through
 * MusicServiceConnection, which it keeps informed of every player change. When a looped sentence
 * comes round again, playback waits [interval] ms before it goes on.
 */
class MusicService : Service() {
    inner class LocalBinder : Binder() {
        val service get() = this@MusicService
    }

    lateinit var player: ExoPlayer
    var interval = 1000L
    var connection: MusicServiceConnection? = null
    /**
     * The handler runs on the main looper because the player is built on the main thread in
     * onCreate, and the delayed play has to run on that thread too.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var ownPause = false

    override fun onCreate() {
        super.onCreate()
        player = ExoPlayer.Builder(this).build()
        player.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) = publish()

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                if (ownPause) ownPause = false else handler.removeCallbacksAndMessages(null)
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT && interval > 0) {
                    // The flag is set only if the player was playing, because only then does pause
                    // fire onPlayWhenReadyChanged. That single callback clears the flag instead of
                    // cancelling the delayed play.
                    ownPause = player.playWhenReady
                    player.pause()
                    handler.postDelayed({ player.play() }, interval)
                }
            }
        })
    }

    private fun publish() {
        val c = connection ?: return
        val state = when {
            player.isPlaying -> PlaybackStateCompat.STATE_PLAYING
            player.playWhenReady && player.playbackState == Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            else -> PlaybackStateCompat.STATE_PAUSED
        }
        c.playbackState.value = PlaybackStateCompat.Builder()
            .setState(state, player.currentPosition, player.playbackParameters.speed).build()
        c.currentPosition.value = player.currentMediaItemIndex
        // Duration is negative while it is unknown, so nowPlaying keeps its last value until the
        // item is prepared.
        if (player.duration > 0) c.nowPlaying.value = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, player.currentMediaItem?.mediaId ?: "")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.duration)
            .build()
    }

    override fun onBind(intent: Intent): IBinder = LocalBinder()

    override fun onDestroy() {
        // Pending resumes are removed first so that none of them can call play on the released
        // player.
        handler.removeCallbacksAndMessages(null)
        player.release()
        super.onDestroy()
    }
}
