package com.evtelix.jpFiftyTone.utils

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.FileOutputStream

/**
 * Records the learner's voice, one AAC file per item id under the app's external Music folder
 * (a new recording replaces the old one), and plays it back. [voiceIsPlay] is true while a
 * recording plays.
 */
class AudioRecordUtil {
    val voiceIsPlay = MutableLiveData(false)
    private var recorder: MediaRecorder? = null
    private var output: FileOutputStream? = null
    private var player: MediaPlayer? = null

    private fun file(context: Context, id: Int) =
        File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "record_$id.aac")

    fun voiceIsExist(context: Context, id: Int) = file(context, id).exists()

    /** The recording for [id], or null when there is none. */
    fun getAudioFile(context: Context, id: Int): File? = file(context, id).takeIf { it.exists() }

    fun startRecord(context: Context, id: Int) {
        stopRecord()
        val out = FileOutputStream(file(context, id)).also { output = it }
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(out.fd)
            prepare()
            start()
        }
    }

    fun stopRecord() {
        recorder?.run {
            try {
                stop()
            } catch (_: RuntimeException) {
                // stop() throws when nothing was captured yet; the file is then just empty
            }
            release()
        }
        recorder = null
        output?.close()
        output = null
    }

    fun audioPlay(context: Context, id: Int) {
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(file(context, id).path)
            setOnCompletionListener { voiceIsPlay.postValue(false) }
            prepare()
            start()
        }
        voiceIsPlay.postValue(true)
    }
}
