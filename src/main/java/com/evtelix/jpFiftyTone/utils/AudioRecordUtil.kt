/*
 * Captures 16 kHz mono 16-bit PCM from the microphone on a worker thread and buffers it in memory.
 * When recording stops, it writes the buffer as one WAV file per id under filesDir/record.
 * startRecord calls stopRecord first, and stopRecord waits for the worker, so the file is complete
 * once stopRecord returns. Playback uses a fresh MediaPlayer for each call and reports through
 * voiceIsPlay.
 */
package com.evtelix.jpFiftyTone.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaPlayer
import android.media.MediaRecorder
import androidx.lifecycle.MutableLiveData
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread

/**
 * Records the user's voice for one item (by id) into a WAV file in the app's files and plays it
 * back; voiceIsPlay tells whether a recording is playing.
 */
class AudioRecordUtil {
    val voiceIsPlay = MutableLiveData(false)
    private var recorder: AudioRecord? = null
    private var writer: Thread? = null
    @Volatile private var recording = false
    private var player: MediaPlayer? = null

    private fun file(context: Context, id: Int) = File(context.filesDir, "record/$id.wav")

    fun voiceIsExist(context: Context, id: Int): Boolean = file(context, id).exists()

    fun getAudioFile(context: Context, id: Int): File? = file(context, id).takeIf { it.exists() }

    @SuppressLint("MissingPermission")
    fun startRecord(context: Context, id: Int) {
        stopRecord()
        // Buffer size in bytes, at least 2048; the same size is used for each read.
        val size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT).coerceAtLeast(2048)
        val r = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
        if (r.state != AudioRecord.STATE_INITIALIZED) return r.release()
        val out = file(context, id).apply { parentFile?.mkdirs() }
        recorder = r
        recording = true
        r.startRecording()
        writer = thread {
            val pcm = ByteArrayOutputStream()
            val buf = ByteArray(size)
            while (recording) {
                val n = r.read(buf, 0, size)
                if (n > 0) pcm.write(buf, 0, n)
            }
            // Runs after the loop ends, because the header needs the total PCM length. One second
            // at 16000 two-byte samples gives 32000 data bytes and a 32044-byte file.
            out.writeBytes(wavHeader(pcm.size()) + pcm.toByteArray())
        }
    }

    fun stopRecord() {
        recording = false
        // Waits for the worker to leave its loop and write the file before the recorder is stopped
        // and released.
        writer?.join()
        writer = null
        recorder?.run { stop(); release() }
        recorder = null
    }

    fun audioPlay(context: Context, id: Int) {
        val f = getAudioFile(context, id) ?: return
        player?.release()
        player = MediaPlayer().apply {
            setOnCompletionListener {
                voiceIsPlay.value = false
                it.release()
                // Clears the field only if no newer call has replaced this player.
                if (player === it) player = null
            }
            try {
                setDataSource(f.path)
                prepare()
                start()
                voiceIsPlay.value = true
            } catch (e: Exception) {
                voiceIsPlay.value = false
                release()
            }
        }
    }

    private fun wavHeader(dataSize: Int): ByteArray = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()); putInt(36 + dataSize); put("WAVEfmt ".toByteArray())
        // Format chunk: size 16, PCM (1), one channel, RATE samples per second, RATE*2 bytes per
        // second, 2-byte frames and 16 bits per sample.
        putInt(16); putShort(1); putShort(1); putInt(RATE); putInt(RATE * 2); putShort(2); putShort(16)
        put("data".toByteArray()); putInt(dataSize)
    }.array()

    companion object {
        const val RATE = 16000
    }
}
