/*
 * Loads word lists over HTTP and plays each word's audio through the StarrySky sound pool,
 * publishing state through LiveData. getBWordList fills wordsPool, then getWord takes the next
 * word, loads its audio URL, plays it once ready, and posts it to currentWord. saveRecord passes
 * each answer and the current status to the queue, which calls back with a SaveWordBean for
 * saveWord to upload. The spelling list follows its own path, from getPinXieList to pinxieList.
 */
package com.evtelix.jpFiftyTone.bdc

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.launchRequest
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.manager.PlaybackStage
import com.lzx.starrysky.playback.SoundPoolPlayback
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WordsViewModel : ViewModel() {
    /**
     * Size passed as the first argument of getWordList; wordSizePx plays the same role for
     * getPinXieList.
     */
    var wordSize = 5
    var wordSizePx = 5
    private var maxSize = 0

    var typeId: String? = "1"

    /**
     * Forwarded with every answer to wordsPool.setRecord.
     */
    var status = 0

    init {
        StarrySky.with().setRepeatMode(200, false)
    }

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        // 处理异常
        Log.d("", "Caught exception: $exception")
    }

    val wordsPool = WordsQueue()

    val currentWord = MutableLiveData<BookWorsListBean>()

    val showButton = MutableLiveData<Boolean>()

    val pinxieList = MutableLiveData<ArrayList<BookWorsListBean>>()

    var bookId = 1

    var exampleSentenceUrl = ""

    fun getBWordList(bookId: String) {
        // The book id is stored before the request, so bookId reflects the latest call even if
        // the request returns null.
        this.bookId = bookId.toInt()

        viewModelScope.launch {
            var list = launchRequest {
                HttpClient.getInstance().getWordList(
                    wordSize, bookId,typeId
                )
            }
            // A null result from launchRequest leaves the queue and currentWord untouched.
            if (list != null) {
                Log.d("TAG", "getBWordList: ")
                wordsPool.setData(list)
                getWord()
            }
        }
    }

    fun getPinXieList(bookId: String) {
        // toInt throws on a non-numeric id before any request is launched.
        this.bookId = bookId.toInt()

        viewModelScope.launch {
            var list = launchRequest {
                HttpClient.getInstance().getPinXieList(
                    wordSizePx, bookId,typeId
                )
            }
            if (list != null) {
                Log.d("TAG", "getBWordList: ")
                pinxieList.postValue(list)
            }
        }
    }

    fun getWord() {
        // When the queue yields null, nothing is played or posted, so currentWord keeps the
        // previous word.
        var word: BookWorsListBean = wordsPool.getWord() ?: return
        val playback = StarrySky.soundPool()
        // Releasing before preparing means the pool holds only this word's clip, so index 0 in
        // playSound below is word.baudio.
        playback?.release()
        var list= ArrayList<String>()
        list.add(word.baudio)
        val playback1 = StarrySky.soundPool()
        playback1?.prepareForHttp(
            list
        ) { it ->
            viewModelScope.launch {
                // The ready callback is moved to the main thread before the sound plays.
                withContext(Dispatchers.Main) {
                    it.playSound(0)
                }
            }
        }
        currentWord.postValue(word)
        // Posted false with each new word.
        showButton.postValue(false)
    }

    fun saveRecord(isTrue: Boolean) {
        // The queue builds the record from isTrue and status and hands it to the lambda for
        // upload.
        wordsPool.setRecord(isTrue,status){
            saveWord(it)
        }
    }


    fun addWords() {
        viewModelScope.launch(exceptionHandler) {
        }
    }


    fun playVoice(list: MutableList<SongInfo>) {
        StarrySky.with().setRepeatMode(100, false)
        val playback = StarrySky.soundPool()
        // Pauses sound-pool streams 0 and 1 before the playlist starts.
        playback?.pause(0)
        val playback1 = StarrySky.soundPool()
        playback1?.pause(1)
        StarrySky.with().setRepeatMode(100, false)
        StarrySky.with().addPlayerEventListener(object : OnPlayerEventListener {
            override fun onPlaybackStageChange(stage: PlaybackStage) {
                val info = stage.songInfo
                if (info?.songId == "next") {
                    if (stage.stage == "IDLE") {
                    }
                }
            }
        }, "")
        // Playback starts at the first SongInfo of the list.
        StarrySky.with().playMusic(
            list,
            0
        )
    }



    fun saveWord(saveWordBean: SaveWordBean) {
        viewModelScope.launch {
            // The upload runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
            HttpClient.getInstance().saveWord(saveWordBean)
        }
    }

    fun savePinXie(saveWordBean: SaveWordBean) {
        viewModelScope.launch {
            HttpClient.getInstance().savePinXie(saveWordBean)
        }
    }

}
