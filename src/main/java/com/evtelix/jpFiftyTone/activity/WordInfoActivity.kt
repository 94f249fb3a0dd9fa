/*
 * Shows the details of one word passed in the intent under "wordBean". It fills the text views
 * from that word, hides the example-sentence block when the sentences are empty, and hides the
 * play button when the audio URL is empty. A single lazily created MediaPlayer plays the audio. A
 * click resets it, sets the URL and prepares it asynchronously; the prepared listener starts
 * playback, and the completion listener restores the idle icon. The listeners are installed before
 * the simulated click at the end of onCreate, so the first prepare finds them. The player is
 * released in onDestroy.
 */
package com.evtelix.jpFiftyTone.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.click
import com.evtelix.jpFiftyTone.http.bean.SearchWordBean
import com.evtelix.jpFiftyTone.playDayVocieBlack

class WordInfoActivity : BaseActivity() {
    private lateinit var llToobarBack: LinearLayout
    private lateinit var toolbar_title: TextView
    private lateinit var tvItemName: TextView
    private lateinit var tv_definition: TextView
    private lateinit var ivPalyVocie: ImageView
    private lateinit var tvpos: TextView
    private lateinit var tv_sentences: TextView
    private lateinit var ll_liju: View
    private lateinit var wordInfo: SearchWordBean
    private lateinit var ivIcon: TextView
    private lateinit var tv_kana_roman: TextView
    /**
     * Created on first access, which is the listener setup in onCreate; after onDestroy releases
     * it, it must not be used again.
     */
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_info)
        BarUtils.transparentStatusBar(this)
        llToobarBack = findViewById(R.id.llToobarBack)
        toolbar_title = findViewById(R.id.toolbar_title)
        tvItemName = findViewById(R.id.tvItemName)
        tv_kana_roman = findViewById(R.id.tv_kana_roman)
        tv_definition = findViewById(R.id.tv_definition)
        ivPalyVocie = findViewById(R.id.ivPalyVocie)
        tvpos = findViewById(R.id.tvpos)
        ll_liju = findViewById(R.id.ll_liju)
        tv_sentences = findViewById(R.id.tv_sentences)
        ivIcon = findViewById(R.id.ivIcon)

        toolbar_title.text="单词详情"
        // If the extra is absent, the null result fails the non-null cast and onCreate throws.
        wordInfo=intent.getParcelableExtra<Parcelable>("wordBean") as SearchWordBean
        tvItemName.text=wordInfo.word
        ivIcon.text=wordInfo.accentNum
        // For example, kana "あ" and roman "a" are shown as "[あ] [a]".
        tv_kana_roman.text="["+wordInfo.kana+"] ["+wordInfo.roman+"]"
        tvpos.text=wordInfo.pos
        tv_definition.text=wordInfo.definition
        if (TextUtils.isEmpty(wordInfo.sentences)){
            ll_liju.visibility=View.GONE
        }else{
            ll_liju.visibility=View.VISIBLE
            tv_sentences.text=wordInfo.sentences
        }

        llToobarBack.click(){
            finish()
        }
        var audioUrl=wordInfo.audioUrl
        if (TextUtils.isEmpty(audioUrl)) {
            ivPalyVocie.visibility = View.GONE
        }else{
            ivPalyVocie.visibility = View.VISIBLE
        }
        // The click starts the icon feedback and the playback together; the completion listener or
        // the error path in playSoundFromA puts the idle icon back.
        ivPalyVocie.click(){
            playDayVocieBlack(it)
            playSoundFromA(audioUrl)
        }

        mediaPlayer.setOnPreparedListener() {
            mediaPlayer.start()
        }
        mediaPlayer.setOnCompletionListener {
            ivPalyVocie.clearAnimation()
            ivPalyVocie.setBackground(getDrawable(R.drawable.icon_voice_black_c))
        }
        // Plays the word's audio automatically when the screen opens, using the listeners set just
        // above.
        ivPalyVocie.performClick()
    }

    /**
     * Stops any playback in progress first; if stopping throws, the method returns without loading
     * the new source. reset returns the player to the idle state that setDataSource requires.
     * prepareAsync returns at once and the prepared listener calls start. Any failure while
     * loading restores the idle icon.
     */
    private fun playSoundFromA(soundNum: String) {
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            mediaPlayer.reset()
            mediaPlayer.setDataSource(soundNum)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            ivPalyVocie.clearAnimation()
            ivPalyVocie.setBackground(getDrawable(R.drawable.icon_voice_black_c))
        }
    }


    override fun onDestroy() {
        // Frees the player's native resources before the activity is torn down.
        mediaPlayer.release()
        super.onDestroy()
    }
}
