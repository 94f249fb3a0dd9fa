/*
 * Shows one kana entry in a dialog. `bindData` copies a `ToneBean`'s romanization, kana and source
 * characters into the `FiftyToneAtlasDialogView`. It also starts loading the entry's audio into
 * the dialog's single `MediaPlayer` and wires both action buttons. Write practice opens
 * `FiftyToneWriteActivity` with a hiragana-then-katakana list when `HttpClient` has a token, and
 * otherwise runs `doOnePass` in the top activity's scope. Deep learning opens
 * `FiftyToneStudyActivity` with the row data, and both buttons dismiss the dialog afterwards.
 */
package com.evtelix.jpFiftyTone.customView

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.activity.FiftyToneStudyActivity
import com.evtelix.jpFiftyTone.activity.FiftyToneWriteActivity
import com.evtelix.jpFiftyTone.bean.FiftyToneWriteBean
import com.evtelix.jpFiftyTone.doOnePass
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.fiftyToneAtlasBean.ToneBean
import com.evtelix.jpFiftyTone.playVoice
import com.evtelix.jpFiftyTone.utils.MyActivityManager
import kotlinx.coroutines.launch

class FiftyToneAtlasDialog(context: Context):Dialog(context) {
    val view = FiftyToneAtlasDialogView(context)
    /**
     * One player per dialog, reused by every `bindData` call rather than created per entry.
     */
    val mediaPlayer = MediaPlayer()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window background means only the view's own white card drawable is visible
        // around the content.
        window!!.decorView.setBackgroundColor(
            ResourcesCompat.getColor(context.resources, R.color.transparent, context.resources.newTheme()))
        setContentView(view)
    }

    fun bindData(bean: ToneBean){
        view.roman.text = bean.romanTone
        view.hiragana.text = bean.hiragana
        view.katakana.text = bean.katakana
        view.hiraganaSource.text = bean.hiraganaCharacter
        view.katakanaSource.text = bean.katakanaCharacter
        try {
            // `setDataSource` is only accepted from the idle state, so `reset()` must come first
            // or a second `bindData` on the same dialog would throw.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(bean.audioFile)
            // Clearing the listener first means a tap before the new clip is prepared does
            // nothing, instead of replaying the previous entry's clip.
            view.voiceIcon.setOnClickListener(null)
            // The clip loads off the main thread. The replay listener is set only once loading
            // succeeds and the first playback starts.
            mediaPlayer.setOnPreparedListener {
                it.start()
                view.voiceIcon.setOnClickListener { icon ->
                    mediaPlayer.start()
                    icon.playVoice()
                }
            }
            mediaPlayer.prepareAsync()
        }catch (e : Exception){
            view.voiceIcon.setOnClickListener(null)
        }
        view.writePracticeButton.setOnClickListener {
            if (HttpClient.instance.hasToken()) {
                val intent = Intent(context, FiftyToneWriteActivity::class.java)
                val list = arrayListOf<FiftyToneWriteBean>()
                list.add(FiftyToneWriteBean("平假名", bean.hiragana,bean.romanTone,bean.hiraganaGif,bean.audioFile))
                list.add(FiftyToneWriteBean("片假名", bean.katakana, bean.romanTone,bean.katakanaGif,bean.audioFile))
                intent.putParcelableArrayListExtra("list",list)
                context.startActivity(intent)
            }else{
                val activity = MyActivityManager.instance.topActivity
                (activity as BaseActivity).lifecycleScope.launch {
                    doOnePass()
                }
            }
            dismiss()
        }
        view.deepLearningButton.setOnClickListener {
            val intent = Intent(context, FiftyToneStudyActivity::class.java)
            // `rowProperties` is sent as its string form, and the row name becomes the study
            // screen's title.
            intent.putExtra("rowProperties",bean.rowProperties.toString())
            intent.putExtra("title", bean.rowName)
            context.startActivity(intent)
            dismiss()
        }
    }
}
