/*
 * Connects a MusicServiceConnection to UI LiveData for sentence-by-sentence listening. On creation
 * it observes the connection's playback state, now-playing metadata, connected flag and queue
 * position, and starts a 10 ms main-thread loop that estimates the playback position. The
 * observers turn state and metadata into NowPlayingMetadata and a play or pause icon.
 * getIntensiveList loads the items, passes their audio URLs to the service through a custom
 * action, and resets the mode and speed. Commands go through transportControls, and recordings are
 * uploaded per sentence. onCleared must run to remove the forever observers and stop the loop.
 */
package com.evtelix.jpFiftyTone.viewModel

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.dcyedu.toefl.utils.ext.MusicServiceConnection
import com.dcyedu.toefl.utils.ext.NOTHING_PLAYING
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.NetCode
import com.evtelix.jpFiftyTone.http.bean.IntensiveBean
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.utils.AudioRecordUtil
import java.text.SimpleDateFormat
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fallback state at position 0 with speed 0, so before any real state arrives the position loop
 * reports 0 and the button shows play.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

// Amount of time to poll for position while playing.
private const val POSITION_UPDATE_INTERVAL_MILLIS = 10L

class IntensiveListeningViewModel(
    private val app: Application,
    private val musicServiceConnection: MusicServiceConnection
) : ViewModel() {

    /**
     * Set to 1 on every successful load; the value never changes, so observers react to each set,
     * not to a new value.
     */
    var refreshList = MutableLiveData<Int>()

    val collected = MutableLiveData<Boolean>()

    /**
     * Bound to the main looper, so the position loop runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var playbackState: PlaybackStateCompat = EMPTY_PLAYBACK_STATE  // 播放器状态

    val mediaMetadata = MutableLiveData<NowPlayingMetadata>() // 播放数据

    val mediaPosition =
        MutableLiveData<Long>().apply { postValue(0L) }  // 播放进度 Pos

    val isEmpty = MutableLiveData<Boolean>()

    /**
     * Replaced in full on each successful load; its indices match the URL list sent to the service
     * and the positions used by uploadAudio.
     */
    val list = arrayListOf<IntensiveBean>()

    private val audioUtil by lazy {
        AudioRecordUtil()
    }

    /**
     * Encapsulate all the Media Metadata that the UI needs to display information to
     * the user.
     */
    data class NowPlayingMetadata(
        val id: String,
        val title: String?,
        val subtitle: String?,
        val duration: String,
        val durationProgress: Int
    ) {
        companion object {
            /**
             * Utility method to convert milliseconds to a display of minutes and seconds
             */
            fun timestampToMSS(context: Context, position: Long): String {
                // Worked example: 125400 ms gives 125 whole seconds, which is 2 minutes and 5
                // seconds, passed as (2, 5) to the duration_format string.
                val totalSeconds = floor(position / 1E3).toInt()
                val minutes = totalSeconds / 60
                val remainingSeconds = totalSeconds - (minutes * 60)
                // Negative input returns the unknown-duration string, even though the split above
                // was already computed.
                return if (position < 0) context.getString(R.string.duration_unknown)
                else context.getString(R.string.duration_format).format(minutes, remainingSeconds)
            }
        }
    }

    // 是否继续轮询播放进度
    private var updatePosition = true

    // Observers are kept as fields so they can be removed again in onCleared.
    private val playbackStateObserver = Observer<PlaybackStateCompat> {
        // A null state falls back to EMPTY_PLAYBACK_STATE, and missing metadata to
        // NOTHING_PLAYING, so updateState always receives non-null values.
        playbackState = it ?: EMPTY_PLAYBACK_STATE
        val metadata = musicServiceConnection.nowPlaying.value ?: NOTHING_PLAYING
        updateState(playbackState, metadata)
    }

    private val mediaMetadataObserver = Observer<MediaMetadataCompat> {
        // Pairs new metadata with the last cached playback state, since metadata changes carry no
        // state of their own.
        updateState(playbackState, it)
    }

    /**
     * Mirrors the connection's flag into this ViewModel's own LiveData so the UI does not observe
     * the connection directly.
     */
    private val isConnect = Observer<Boolean> {
        isConnected.postValue(it)
    }

    private val currentPos = Observer<Int> {
        currentPosition.postValue(it)
    }

    // 当前播放的 item
    val currentPosition =
        MutableLiveData<Int>().apply { postValue(0) }  // 播放列表位置

    /**
     * Declared before the init block, so the forwarding observers never post into an uninitialized
     * field, even if observeForever delivers a value at once.
     */
    val isConnected =
        MutableLiveData<Boolean>().apply { postValue(false) }  // 播放器是否 Ready

    private val mSimpleDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("HH:mm:ss,SSS")
    }

    val mediaButtonRes = MutableLiveData<Int>()
        .apply { postValue(R.mipmap.ic_jingting_play) }  // 播放按钮状态

    /**
     * The observers are registered here, after every LiveData they post to has been initialized;
     * playMode and speed come later but are only touched from getIntensiveList and the public
     * methods.
     */
    init {
        musicServiceConnection.playbackState.observeForever(playbackStateObserver)
        musicServiceConnection.nowPlaying.observeForever(mediaMetadataObserver)
        musicServiceConnection.isConnected.observeForever(isConnect)
        musicServiceConnection.currentPosition.observeForever(currentPos)
        // Starts the self-rescheduling loop; the first run happens 10 ms later.
        checkPlaybackPosition()
    }

    fun getIntensiveList(id: Int) {
        viewModelScope.launch {
            val result = launchRequest {
                HttpClient.getInstance().getIntensive(id)
            }
            if (result != null) {

                list.clear()
                list.addAll(result)

                // Each item's audio URL, in list order, so queue index N in the service matches
                // list[N].
                val songUrlList = ArrayList(list.map { it.audio })
                val bundle = Bundle()
                bundle.putStringArrayList("list", songUrlList)
                // The URLs are handed to the service under the key "list" with the action name
                // "reSetList".
                musicServiceConnection.transportControls.sendCustomAction("reSetList", bundle)

                // setValue is allowed here because viewModelScope runs on the main dispatcher once
                // launchRequest returns.
                refreshList.value = 1

                initState()
            }
        }
    }

    /**
     * Sets MODE_3 with repeat mode NONE on the service; for speed only the LiveData is set to
     * SPEED_3, and no speed command is sent.
     */
    internal fun initState() {
        playMode.postValue(PlayMode.MODE_3)
        changeMode(PlayMode.MODE_3)
        speed.postValue(Speed.SPEED_3)
    }

    private fun updateState(
        playbackState: PlaybackStateCompat,
        mediaMetadata: MediaMetadataCompat
    ) {

        // Only update media item once we have duration available
        if (mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != 0L &&
            mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null
        ) {
            // The non-null check above makes this assertion hold.
            val id = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)!!
            val title = mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.trim()
            val subtitle =
                mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)?.trim()
            val duration = mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

            // Worked example: a duration of 125400 ms gives the text from timestampToMSS and a
            // durationProgress of 125 seconds for a seek bar.
            NowPlayingMetadata(
                id,
                title,
                subtitle,
                NowPlayingMetadata.timestampToMSS(app, duration),
                (duration / 1000).toInt()
            ).also {
                this.mediaMetadata.postValue(it)
            }
        }
        // Update the Play/Pause button to reflect the current playback state
        mediaButtonRes.postValue(
            when (playbackState.state) {
                // Buffering counts as playing, so the stop icon shows while audio loads.
                PlaybackStateCompat.STATE_BUFFERING,
                PlaybackStateCompat.STATE_PLAYING -> R.mipmap.ic_jingting_stop
                else -> R.mipmap.ic_jingting_play
            }
        )
    }

    /**
     * Internal function that recursively calls itself every 10 ms
     * to check the current playback position and updates the corresponding LiveData object when it
     * has changed.
     */
    private fun checkPlaybackPosition(): Boolean = handler.postDelayed({
        // While playing, the position is extrapolated from the last report, e.g. 30000 ms reported
        // 200 ms ago at speed 1.5 gives 30000 + 300 = 30300.
        val currPosition = if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            val timeDelta = SystemClock.elapsedRealtime() -
                    playbackState.lastPositionUpdateTime
            (playbackState.position + (timeDelta * playbackState.playbackSpeed)).toLong()
        } else {
            playbackState.position
        }
        // Posting only on change keeps a paused player from waking observers every 10 ms.
        if (mediaPosition.value != currPosition)
            mediaPosition.postValue(currPosition)
        // Each run schedules the next one, so the loop ends only after onCleared sets the flag to
        // false.
        if (updatePosition)
            checkPlaybackPosition()
    }, POSITION_UPDATE_INTERVAL_MILLIS)

    var playMode = MutableLiveData<PlayMode>()
        .apply { postValue(PlayMode.MODE_3) }

    val speed = MutableLiveData<Speed>().apply { postValue(Speed.SPEED_3) }

    private var playInterval = Interval.INTERVAL_2

    /**
     * Toggles between pause and play; when the connection has no state yet, nothing is sent.
     */
    fun play() {
        val transportControls = musicServiceConnection.transportControls
        val playbackState = musicServiceConnection.playbackState.value
        if (playbackState != null) {
            if (playbackState.state == PlaybackStateCompat.STATE_PLAYING ||
                playbackState.state == PlaybackStateCompat.STATE_BUFFERING
            ) {
                transportControls.pause()
            } else {
                transportControls.play()
            }
        }
    }

    fun transportPlay() {
        val transportControls = musicServiceConnection.transportControls
        transportControls.play()
    }

    fun pause() {
        val transportControls = musicServiceConnection.transportControls
        transportControls.pause()
    }

    fun isPlaying(): Boolean {
        // A missing state counts as not playing.
        val playbackState = musicServiceConnection.playbackState.value ?: return false
        return playbackState.state == PlaybackStateCompat.STATE_PLAYING ||
                playbackState.state == PlaybackStateCompat.STATE_BUFFERING
    }

    /**
     * The position is in milliseconds, the unit used by the transport controls.
     */
    fun seekTo(currentPos: Long) {
        val transportControls = musicServiceConnection.transportControls
        transportControls.seekTo(currentPos)
    }

    fun next() {
        musicServiceConnection.transportControls.skipToNext()
    }

    fun previous() {
        musicServiceConnection.transportControls.skipToPrevious()
    }

    /**
     * The argument is passed as a queue item id, so it must match the ids the service gave its
     * queue.
     */
    fun skipTo(id: Int) {
        musicServiceConnection.transportControls.skipToQueueItem(id)
    }

    fun onPlayFromMediaId(string: String) {
        musicServiceConnection.transportControls.playFromMediaId(string, bundleOf())
        // Resets the shown position at once instead of waiting for the service's next state
        // report.
        mediaPosition.postValue(0L)
    }

    /**
     * 播放模式
     */
    fun changeMode(playMode: PlayMode) {
        // MODE_1 maps to REPEAT_MODE_INVALID, MODE_2 to REPEAT_MODE_ONE, and MODE_3 to
        // REPEAT_MODE_NONE; the service decides what each of these does.
        when (playMode) {
            PlayMode.MODE_1 -> {
                musicServiceConnection.transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_INVALID)
            }
            PlayMode.MODE_2 -> {
                musicServiceConnection.transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
            }
            PlayMode.MODE_3 -> {
                musicServiceConnection.transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
            }
        }
        this.playMode.postValue(playMode)
    }


    /**
     * 播放速度
     */
    fun changeSpeed(speed: Float) {
        // The speed always goes to the service first. The LiveData only changes when the float
        // exactly equals one Speed entry, so an unmatched value leaves the old entry shown.
        musicServiceConnection.transportControls.setPlaybackSpeed(speed)
        if (speed == Speed.SPEED_1.speed) {
            this.speed.postValue(Speed.SPEED_1)
        } else if (speed == Speed.SPEED_2.speed) {
            this.speed.postValue(Speed.SPEED_2)
        } else if (speed == Speed.SPEED_3.speed) {
            this.speed.postValue(Speed.SPEED_3)
        } else if (speed == Speed.SPEED_4.speed) {
            this.speed.postValue(Speed.SPEED_4)
        } else if (speed == Speed.SPEED_5.speed) {
            this.speed.postValue(Speed.SPEED_5)
        }
    }


    /**
     * 播放间隔
     */
    fun changeInterval(interval: Interval) {
        playInterval = interval
        val bundle = Bundle()
        bundle.putLong("time", interval.ms)
        // The pause is sent in milliseconds under the key "time", e.g. INTERVAL_4 sends 3000.
        musicServiceConnection.transportControls.sendCustomAction("Interval", bundle)
    }

    /**
     * Lets the ViewModelProvider build this ViewModel with its constructor arguments.
     */
    class Factory(
        private val app: Application,
        private val musicServiceConnection: MusicServiceConnection
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored: an IntensiveListeningViewModel is built whatever class is
            // requested, through an unchecked cast.
            return IntensiveListeningViewModel(app, musicServiceConnection) as T
        }
    }

    fun collectListen() {

    }

    fun uploadAudio(context: Context, currentPos: Int, sentenceId: Int, method: () -> Unit) {
        // The item is read on the calling thread before the coroutine starts, so it is the item at
        // currentPos at the moment of the call.
        val item = list.getOrNull(currentPos)
        viewModelScope.launch(Dispatchers.IO) {
            // The file looked up is the recording kept under currentPos, not under sentenceId.
            val audioFile = audioUtil.getAudioFile(context, currentPos)
            if (audioFile != null) {
                val uploadFile = HttpClient.getInstance().saveFile(audioFile)
                if (uploadFile.code == NetCode.RESP_SUCCESS) {
                    // The upload response's msg serves as the stored file reference, and it is
                    // sent together with the sentence id.
                    val result = HttpClient.getInstance().saveAudio(sentenceId, uploadFile.msg)
                    // The callback runs only when the file lookup, the upload and the save all
                    // succeed; any other outcome ends silently.
                    if (result.code == NetCode.RESP_SUCCESS) {
                        withContext(Dispatchers.Main) {
                            // item was taken when the upload started; it is null when currentPos
                            // was out of range.
                            item?.userAudio = uploadFile.msg
                            method.invoke()
                        }
                    }
                }
            }
        }
    }


    fun startRecord(context: Context, id: Int) {
        // The recording is kept under id, which uploadAudio later looks up by list position.
        audioUtil.startRecord(context, id)
    }

    fun stopRecord() {
        audioUtil.stopRecord()
    }

    /**
     * Removes the observers registered on [musicServiceConnection] and stops
     * the playback position polling.
     */
    override fun onCleared() {
        super.onCleared()
        musicServiceConnection.playbackState.removeObserver(playbackStateObserver)
        musicServiceConnection.nowPlaying.removeObserver(mediaMetadataObserver)
        musicServiceConnection.isConnected.removeObserver(isConnect)
        musicServiceConnection.currentPosition.removeObserver(currentPos)
        // The callback already posted still runs once more, sees false and does not reschedule.
        updatePosition = false
    }


}
