package com.dcyedu.toefl.utils.ext

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.evtelix.jpFiftyTone.service.MusicService
import com.evtelix.jpFiftyTone.viewModel.EMPTY_PLAYBACK_STATE

/** What [MusicServiceConnection.nowPlaying] holds while nothing is loaded: no id, no duration. */
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()

/**
 * Binds the music service once per process and mirrors its player for the screens: whether it is
 * bound, the playback state, the item playing and its index in the list. [transportControls] drive
 * the player; until the service is bound they do nothing.
 */
class MusicServiceConnection(context: Context, serviceComponent: ComponentName) {
    val isConnected = MutableLiveData(false)
    val playbackState = MutableLiveData(EMPTY_PLAYBACK_STATE)
    val nowPlaying = MutableLiveData(NOTHING_PLAYING)
    val currentPosition = MutableLiveData(0)
    val transportControls = TransportControls()
    private var service: MusicService? = null

    init {
        context.bindService(Intent().setComponent(serviceComponent), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                service = (binder as? MusicService.LocalBinder)?.service?.also { it.connection = this@MusicServiceConnection }
                isConnected.postValue(service != null)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                service = null
                isConnected.postValue(false)
            }
        }, Context.BIND_AUTO_CREATE)
    }

    inner class TransportControls {
        private val player get() = service?.player

        fun play() = player?.play()
        fun pause() = player?.pause()
        fun seekTo(position: Long) = player?.seekTo(position)
        fun skipToNext() = player?.seekToNextMediaItem()
        fun skipToPrevious() = player?.seekToPreviousMediaItem()

        /** Plays the item at [index] of the list from its start. */
        fun skipToQueueItem(index: Int) = player?.run { seekTo(index, 0); play() }

        fun playFromMediaId(mediaId: String, extras: Bundle) = player?.run {
            (0 until mediaItemCount).firstOrNull { getMediaItemAt(it).mediaId == mediaId }?.let { seekTo(it, 0); play() }
        }

        /** REPEAT_MODE_ONE loops the sentence, REPEAT_MODE_INVALID pauses after each one, others play on. */
        fun setRepeatMode(mode: Int) = player?.run {
            repeatMode = if (mode == PlaybackStateCompat.REPEAT_MODE_ONE) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            pauseAtEndOfMediaItems = mode == PlaybackStateCompat.REPEAT_MODE_INVALID
        }

        fun setPlaybackSpeed(speed: Float) = player?.setPlaybackSpeed(speed)

        /** "reSetList": a new list of audio URLs under "list"; "Interval": the pause between loops, "time" in ms. */
        fun sendCustomAction(action: String, extras: Bundle) {
            when (action) {
                "reSetList" -> player?.run {
                    setMediaItems(extras.getStringArrayList("list").orEmpty().map { MediaItem.fromUri(it) })
                    prepare()
                }
                "Interval" -> service?.interval = extras.getLong("time")
            }
        }
    }

    companion object {
        @Volatile
        private var instance: MusicServiceConnection? = null

        fun getInstance(context: Context, serviceComponent: ComponentName) =
            instance ?: synchronized(this) {
                instance ?: MusicServiceConnection(context, serviceComponent).also { instance = it }
            }
    }
}
