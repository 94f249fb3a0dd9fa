/*
 * Builds and drives one study page for a single kana. The page shows the hiragana and katakana
 * cards, explanation text, two videos, voice recording and links to the practice screens. The kana
 * record comes from the fragment arguments, and the two shared MyPlayer instances come from the
 * companion, which newInstance fills. getViewPagerView builds the view once, starts loading the
 * card and phrase audio, and wires every listener. onResume then binds the videos, onPause
 * releases them, and onDestroy releases both MediaPlayers.
 */
package com.evtelix.jpFiftyTone.customView

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import cn.jzvd.Jzvd

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.playVoice
import com.evtelix.jpFiftyTone.activity.FiftyTonePracticeActivity
import com.evtelix.jpFiftyTone.activity.FiftyToneStudyActivity
import com.evtelix.jpFiftyTone.activity.FiftyToneWriteActivity
import com.evtelix.jpFiftyTone.bean.FiftyToneWriteBean
import com.evtelix.jpFiftyTone.http.bean.studyInfoBean.StudyInfoBean
import com.evtelix.jpFiftyTone.utils.AudioRecordUtil
import com.evtelix.jpFiftyTone.utils.MyPlayer
import com.evtelix.jpFiftyTone.widgets.JZMediaAliyun

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**五十音——学习主页面

 * */
class FiftyToneStudyFragment : Fragment() {
    // The fragment is built again without arguments when its activity is restored, so the kana
    // comes from the arguments and the players from the companion.
    val bean: StudyInfoBean by lazy { requireArguments().getParcelable<StudyInfoBean>("StudyInfoBean")!! }
    /**
     * requireContext throws if the fragment is not attached, so this is only read while a view or
     * listener is alive.
     */
    val mContext: Context get() = requireContext()
    /**
     * Each read goes to the companion, so this returns whichever player the latest newInstance
     * call stored, not one captured when this fragment was made.
     */
    val play1: MyPlayer get() = Companion.play1
    val play2: MyPlayer get() = Companion.play2

    /**
     * Records and plays back the user's voice for this kana, keyed by bean.id, and reports its
     * playback state through voiceIsPlay.
     */
    val play = AudioRecordUtil() // 录音
    /**
     * Plays the kana's own audio when a card is tapped; released in onDestroy.
     */
    val mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * Plays the common-phrase audio for commonPlay, loaded separately from mediaPlayer.
     */
    val textPlayer: MediaPlayer = MediaPlayer()
    /**
     * Set to true only by the prepared listener, so taps before async preparation finishes, or
     * after a failed load, play nothing.
     */
    private var audioPrepared = false
    private var textPrepared = false
    /**
     * Created once per fragment and returned by onCreateView, so every lookup in this class hits
     * the same view tree.
     */
    val itemView: FiftyToneStudyMainViewPagerItem by lazy {
            FiftyToneStudyMainViewPagerItem(mContext)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var play1: MyPlayer
        @SuppressLint("StaticFieldLeak")
        lateinit var play2: MyPlayer

        /**
         * Stores the bean under the same "StudyInfoBean" key that the lazy bean property reads
         * back.
         */
        fun newInstance(bean: StudyInfoBean, play1: MyPlayer, play2: MyPlayer): FiftyToneStudyFragment {
            val args = Bundle()
            args.putParcelable("StudyInfoBean", bean)
            // These static players are overwritten by each newInstance call, and every page
            // reads the latest ones.
            this.play1 = play1
            this.play2 = play2
            val fragment = FiftyToneStudyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Every call runs the full build and listener wiring in getViewPagerView on the single
     * itemView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            return getViewPagerView()
    }

    /**
     * Casts the host to FiftyToneStudyActivity, so any other host activity throws
     * ClassCastException here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as FiftyToneStudyActivity).mLoadingDialog.dismiss()
        (activity as FiftyToneStudyActivity).showPop2RightCard(itemView.fiftyToneStudyMainView.rightCard)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Sets up both video players with the JZMediaAliyun engine and loads their poster images; a
     * null or blank URL leaves that player untouched.
     */
    fun bindPlay() {
        bean.videoExplanation?.let {
            if (!it.isNullOrBlank()) {
                itemView.fiftyToneStudyMainView.videoView1.setUp(
                        it,
                        "",
                        Jzvd.SCREEN_NORMAL,
                        JZMediaAliyun::class.java
                )
                if (mContext != null) {
                    Glide.with(mContext).load(bean.videoExplanationImg)
                            .into(itemView.fiftyToneStudyMainView.videoView1.posterImageView)
                }
            }

        }
        bean.pronunciationMouth?.let {
            if (!it.isNullOrBlank()) {
                itemView.fiftyToneStudyMainView.videoView2.setUp(
                        it,
                        "",
                        Jzvd.SCREEN_NORMAL,
                        JZMediaAliyun::class.java
                )
                if (mContext != null) {
                    Glide.with(mContext).load(bean.pronunciationMouthImg)
                            .into(itemView.fiftyToneStudyMainView.videoView2.posterImageView)
                }
            }
        }
    }

    /**
     * Waits 100 ms and then binds the videos, so the players that onPause released are set up
     * again each time the page returns.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            SystemClock.sleep(100)
            withContext(Dispatchers.Main){
                bindPlay()
            }
        }
    }

    /**
     * Releases every Jzvd player, not only this page's, which is why bindPlay runs again in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        // 停止播放所有视频
        Jzvd.releaseAllVideos()
    }

    /**
     * Reads each child view once, then fills the text, hides empty sections, starts the async
     * audio loads and attaches all listeners before returning itemView.
     */
    fun getViewPagerView(): View {
        val cardLeft = itemView.fiftyToneStudyMainView.leftCard
        val cardRight = itemView.fiftyToneStudyMainView.rightCard
        val titleVideo1 = itemView.fiftyToneStudyMainView.title1
        val tvVideo1 = itemView.fiftyToneStudyMainView.videoView1
        val titleOrigin = itemView.fiftyToneStudyMainView.title2
        val tvOrigin = itemView.fiftyToneStudyMainView.content1
        val titlePhrase = itemView.fiftyToneStudyMainView.title3
        val tvPhrase = itemView.fiftyToneStudyMainView.content2
        val titleVideo2 = itemView.fiftyToneStudyMainView.title4
        val tvVideo2 = itemView.fiftyToneStudyMainView.videoView2

        val voice = itemView.fiftyToneBottomBar.voice
        val voicePlay = itemView.fiftyToneBottomBar.voicePlay
        val scroll = itemView.scroll
        val practice = itemView.fiftyToneBottomBar.practice
        val writePractice = itemView.fiftyToneBottomBar.write
        val mine = itemView.fiftyToneBottomBar.mine
        val animation = itemView.getImageView()
        val commonPlay = itemView.fiftyToneStudyMainView.voicePlay
        // For example, romanTone "ka" yields "平假名 [ka]" here and "片假名 [ka]" on the right card.
        itemView.fiftyToneStudyMainView.textLeft.text =
                "平假名 [${bean.romanTone}]"
        itemView.fiftyToneStudyMainView.textRight.text =
                "片假名 [${bean.romanTone}]"
        cardLeft.showPlayVoice(true)
        cardRight.showPlayVoice(true)
        // The clip loads off the main thread. Any failure, such as an empty or unreachable
        // audioFile, leaves it unprepared so the page still builds without audio.
        try {
            audioPrepared = false
            mediaPlayer.reset()
            mediaPlayer.setDataSource(bean.audioFile)
            mediaPlayer.setOnPreparedListener { audioPrepared = true }
            mediaPlayer.prepareAsync()
        }catch (_: Exception){

        }
        // The card animation from playVoice runs on every tap, even when the audio is not yet
        // prepared.
        cardLeft.setOnClickListener {
            if (audioPrepared) mediaPlayer.start()
            playVoice(cardLeft.playVoice)
        }
        cardRight.setOnClickListener {
            if (audioPrepared) mediaPlayer.start()
            playVoice(cardRight.playVoice)
        }
        // Kana marked "拗音" use 55 sp on both cards, half the 110 sp used for all other kana.
        if (bean.pronunciationProperties == "拗音") {
            cardLeft.text.textSize = 55F
            cardRight.text.textSize = 55F
        } else {
            cardLeft.text.textSize = 110F
            cardRight.text.textSize = 110F
        }
        cardLeft.text.text = bean.hiragana
        cardRight.text.text = bean.katakana
        // Only an empty string hides a section; any other value keeps both its title and its
        // content visible.
        if (bean.videoExplanation != "") {
            Glide
                .with(tvVideo1)
                .load(bean.videoExplanationImg).into(tvVideo1.posterImageView)
        } else {
            titleVideo1.visibility = View.GONE
            tvVideo1.visibility = View.GONE
        }
        if (bean.originOfText != "") {
            tvOrigin.text = bean.originOfText
        } else {
            titleOrigin.visibility = View.GONE
            tvOrigin.visibility = View.GONE
        }
        if (bean.commonPhrases != "") {
            tvPhrase.text = bean.commonPhrases
        } else {
            titlePhrase.visibility = View.GONE
            tvPhrase.visibility = View.GONE
        }
        if (bean.pronunciationMouth != "") {
            Glide
                .with(tvVideo2)
                .load(bean.pronunciationMouthImg).into(tvVideo2.posterImageView)
        } else {
            titleVideo2.visibility = View.GONE
            tvVideo2.visibility = View.GONE
        }
        // The play-back button shows only when a recording already exists for this kana's id, as
        // it does again after each recording ends.
        if (play.voiceIsExist(itemView.context, bean.id)) {
            voicePlay.visibility = View.VISIBLE
        } else {
            voicePlay.visibility = View.GONE
        }
        // Recording runs from ACTION_DOWN to ACTION_UP or ACTION_CANCEL. Returning true consumes
        // the whole gesture, so the UP or CANCEL event is delivered here.
        voice.setOnTouchListener { _, event ->
            val action = event.actionMasked
            val mContext = itemView.context
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    animation.visibility = View.VISIBLE
                    ToastUtils.showShort("请长按录音！")
                    // Both shared players are paused so that their sound does not mix into the
                    // recording.
                    play.startRecord(mContext, bean.id)
                    play1.pause()
                    play2.pause()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    play.stopRecord()
                    animation.visibility = View.GONE
                    // Rechecks for the file after stopping, so a recording that produced no file
                    // keeps the play button hidden.
                    if (play.voiceIsExist(mContext, bean.id)) {
                        voicePlay.visibility = View.VISIBLE
                    } else {
                        voicePlay.visibility = View.GONE
                    }
                }
            }
            true
        }
        // The view's lifecycle is used as the owner, so the observer is removed when the view is
        // destroyed.
        play.voiceIsPlay.observe(viewLifecycleOwner) { isPlay ->
            if (isPlay) {
                // 正在播放的话
                voicePlay.setImageResource(R.drawable.icon_leaning_suspend)
            } else {
                voicePlay.setImageResource(R.drawable.icon_leaning_playsound)
            }
        }
        mine.setOnClickListener {
            // Ignores taps while a recording is already playing; otherwise it stops both shared
            // players before starting playback.
            if (!play.voiceIsPlay.value!!) {
                play1.stop()
                play2.stop()
                play.audioPlay(itemView.context, bean.id)
            }
        }

        // 练习
        practice.setOnClickListener {
            // Passes the kana id as a String along with its status to the practice screen.
            val intent = Intent(itemView.context, FiftyTonePracticeActivity::class.java)
            intent.putExtra("id", bean.id.toString())
            intent.putExtra("status", bean.status)
            itemView.context.startActivity(intent)
        }
        // 手写
        writePractice.setOnClickListener {
            val intent = Intent(itemView.context, FiftyToneWriteActivity::class.java)
            // Builds two entries in order, hiragana then katakana, which share the romanization
            // and the same audio file but each use their own stroke GIF.
            val mList: MutableList<FiftyToneWriteBean> =
                    mutableListOf()
            mList.add(
                    FiftyToneWriteBean(
                            "平假名",
                            bean.hiragana,
                            bean.romanTone,
                            bean.hiraganaGif,
                            bean.audioFile
                    )
            )
            mList.add(
                    FiftyToneWriteBean(
                            "片假名",
                            bean.katakana,
                            bean.romanTone,
                            bean.katakanaGif,
                            bean.audioFile
                    )
            )
            // mutableListOf creates an ArrayList on the JVM, so this cast holds and the list can
            // go into the intent as parcelables.
            intent.putParcelableArrayListExtra("list", mList as ArrayList<out Parcelable>)
            itemView.context.startActivity(intent)
        }
        // 词语播放
        try {
            // Uses the same load pattern as the card audio: reset, load the source, set a flag
            // when ready, and swallow any failure.
            textPrepared = false
            textPlayer.reset()
            textPlayer.setDataSource(bean.commonPhraseologyAudio)
            textPlayer.setOnPreparedListener { textPrepared = true }
            textPlayer.prepareAsync()
        }catch (_: Exception){

        }
        // Plays the phrase audio only once prepared, and runs the playVoice animation on the
        // tapped view either way.
        commonPlay.setOnClickListener{
            if (textPrepared) textPlayer.start()
            playVoice(it)
        }
        // Hides the phrase play button when there is no phrase audio, so the tap handler above is
        // never reached in that case.
        if (bean.commonPhraseologyAudio == "") {
            commonPlay.visibility = View.GONE
        } else {
            commonPlay.visibility = View.VISIBLE
        }
        // Returns the lazily built itemView, the same instance that every listener above refers
        // to.
        return itemView
    }

    /**
     * Both MediaPlayers are released here, so no listener may start them once this fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
        textPlayer.release()
    }
}
