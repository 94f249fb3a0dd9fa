/*
 * Builds a two-way Chinese/Japanese translation screen on a FindAndTranslationView. Typed text is
 * copied into str, the swap icon flips type and the direction labels, and the button checks str
 * and then requests a translation in lifecycleScope. For Chinese-to-Japanese results, a second
 * request fetches a ruby-annotated version and renders it with RubyTagHandler; it is tracked in
 * convertJob so that a newer result cancels it. One MediaPlayer, created in onCreate and released
 * in onDestroy, is reset before each request and before playing a response's audioUrl.
 */
package com.evtelix.jpFiftyTone.ui.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.playVoice
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.request.ConvertReq
import com.evtelix.jpFiftyTone.ui.FindAndTranslationView
import com.evtelix.jpFiftyTone.widgets.RubyTagHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.IOException

class TranslationFragment : Fragment() {
    var type = 1 //1 中文到日文 2 日文到中文
    /**
     * Holds the latest input text, updated on every edit by the watcher in onCreateView; the
     * button reads this field rather than the view.
     */
    var str = ""
    lateinit var media: MediaPlayer
    /**
     * The ruby conversion started for the most recent translation; it is null until the first
     * Chinese-to-Japanese result arrives.
     */
    private var convertJob: Job? = null
    /**
     * Attached only to the ruby conversion coroutine. handleException is empty, so a failed
     * conversion leaves the plain translation and the flat layout that were already set.
     */
    val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One player serves the whole fragment, and every use of it calls reset first.
        media = MediaPlayer()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = FindAndTranslationView(inflater.context)
        view.input.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                str = s.toString()
            }

        })
        // Only the labels and type change; the input and any shown result stay as they are, and
        // the new direction applies on the next button press.
        view.changeIcon.setOnClickListener {
            // 中文变日文 日文变中文
            if (type == 1) {
                view.leftText.text = "日文"
                view.rightText.text = "中文"
                type = 2
            } else {
                view.leftText.text = "中文"
                view.rightText.text = "日文"
                type = 1
            }
        }
        view.button.setOnClickListener {
            // The trim check also catches whitespace-only input: "   " trims to empty, so the
            // result and play icon are cleared and the input hint is shown as a toast.
            if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())) {
                media.reset()
                view.playIcon.visibility = View.GONE
                view.translationText.text = ""
                ToastUtils.showShort(view.input.hint.toString())
                return@setOnClickListener
            }
            // Counts UTF-16 chars, so 200 passes and 201 is refused with a toast, leaving the
            // previous result on screen.
            if (str.length > 200) {
                ToastUtils.showShort("翻译的文本过长")
                return@setOnClickListener
            }
            lifecycleScope.launch {
                // Stops any audio from a previous result before the new request.
                media.reset()
                launchRequest {
                    HttpClient.getInstance().getTranslation(str, type)
                }?.let {
                    // Drops a ruby conversion still pending for an earlier result, so it cannot
                    // overwrite this one.
                    convertJob?.cancel()
                    // Runs only when launchRequest returns non-null. The plain result is shown
                    // first with line spacing 1 and no padding, undoing the layout left by an
                    // earlier ruby render.
                    view.translationText.text = it.result
                    view.translationText.setLineSpacing(0f, 1f)
                    view.translationText.setPadding(0, 0, 0, 0)
                    // Ruby is requested only for type 1, where the result is Japanese, and never
                    // for an empty result.
                    if (!TextUtils.isEmpty(it.result) && 1 == type) {
                        val req = ConvertReq()
                        req.str = it.result
                        convertJob = lifecycleScope.launch(exceptionHandler) {
                            val result = HttpClient.getInstance().getConvert(req).result
                            // Without a <ruby> tag, the plain text stays and only the flat layout
                            // is restored.
                            if (result.contains("<ruby>")) {
                                val textSize = view.translationText.textSize
                                view.translationText.setLineSpacing(0f, 1.5f)
                                // Top padding makes room for the readings above the first line:
                                // with textSize 40px, 40/2+5 gives 25px.
                                view.translationText.setPadding(0, (textSize / 2 + 5).toInt(), 0, 0)
                                view.translationText.text =
                                    Html.fromHtml(result, null, RubyTagHandler())
                            }else{
                                view.translationText.setLineSpacing(0f, 1f)
                                view.translationText.setPadding(0, 0, 0, 0)
                            }
                        }
                    }
                    // Each response replaces the play listener, so the icon plays the audioUrl of
                    // the latest result that had one.
                    if (!TextUtils.isEmpty(it.audioUrl)) {
                        view.playIcon.visibility = View.VISIBLE
                        // Plays this response's audioUrl; start() runs once the source is
                        // loaded.
                        view.playIcon.setOnClickListener { v ->
                            media.reset()
                            try {
                                media.setDataSource(it.audioUrl)
                            } catch (e: IOException) {
                                // If the source cannot be set, the click ends with no sound.
                                return@setOnClickListener
                            }
                            media.setOnPreparedListener { mp -> mp.start() }
                            media.prepareAsync()
                            v.playVoice()
                        }
                    } else {
                        // The icon is hidden; the earlier listener stays attached but cannot be
                        // clicked while the view is GONE.
                        view.playIcon.visibility = View.GONE
                    }
                }
            }
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the player created in onCreate.
        media.release()
    }
}
