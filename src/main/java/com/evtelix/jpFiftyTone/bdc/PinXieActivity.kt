/*
 * Runs a typing drill over a list of word entries. The screen shows each entry's translation,
 * keeps the word text hidden, and advances when the typed answer passes `view.checkAnswer()`.
 * Entries come either from a parcelable list in the launching intent or from
 * `viewModel.pinxieList`, which is requested by bookId. `currentIndex` drives `getWord()`, which
 * fills the view and sets `currentUrl` for playback. Once the index passes the end, it opens
 * TodayStudyActivity with the whole list and finishes.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.launchRequest
import com.lzx.starrysky.StarrySky
import kotlinx.coroutines.launch

class PinXieActivity : BaseActivity() {

    val view: PinXieActivityView by lazy {
        PinXieActivityView(this)
    }
    /**
     * onCreate overwrites this with `getStringExtra`, so it becomes null when the intent has no
     * "typeId", even though it starts as "1".
     */
    var typeId: String? = "1"
    /**
     * Defaults for `wordSizePx` and `status` survive only when the intent lacks those extras;
     * either way the value is copied into the view model.
     */
    var wordSizePx = 5
    var status = 2

    val viewModel: WordsViewModel by viewModels()

    private val wordsList = arrayListOf<BookWorsListBean>()
    var mBookWorsListBean: BookWorsListBean? = null

    /**
     * Position is 1-based, so the list index is `currentIndex - 1`; the same number is the
     * progress numerator, e.g. 3 shows "3/10".
     */
    private var currentIndex = 1

    /**
     * Set by `getWord()` for the displayed entry and read by `playSound()`, so tips always play
     * the current word.
     */
    var currentUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        BarUtils.setStatusBarLightMode(this,true)
        setContentView(view)
        // An intent without "wordSizePx" keeps 5.
        wordSizePx = intent.getIntExtra("wordSizePx", wordSizePx)
        viewModel.wordSizePx = wordSizePx
        status = intent.getIntExtra("status", status)
        viewModel.status = status
        typeId = intent.getStringExtra("typeId")
        viewModel.typeId = typeId

        // Keep the content above the soft keyboard
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            // The bottom margin equals the keyboard height, so it is 0 when the keyboard is
            // hidden. Returning CONSUMED stops the insets from reaching child views.
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = imeInsets.bottom
            v.layoutParams = layoutParams

            WindowInsetsCompat.CONSUMED
        }

        initData()
        initLister()
    }

    fun initData() {
        if (intent.hasExtra("list")) {
            // In this branch only, "bookId" is copied into the view model, which later uses it for
            // saveGlossary and for TodayStudyActivity.
            val list = intent.getParcelableArrayListExtra<BookWorsListBean>("list")
            list?.let {
                Log.e("arrputParcelableArrayListExtra2", it.toString())
                wordsList.addAll(it)
                viewModel.bookId = intent.getIntExtra("bookId", viewModel.bookId)
                getWord()
            }
        } else {
            if (intent.hasExtra("bookId")) {
                val bookId = intent.getIntExtra("bookId", -1)
                viewModel.getPinXieList(bookId.toString())
            }
            // Each emission is appended to `wordsList` instead of replacing it, then the entry at
            // the current index is shown.
            viewModel.pinxieList.observe(this) {
                wordsList.addAll(it)
                getWord()
            }
        }
    }

    fun getWord() {
        // With 10 entries, `currentIndex` 10 shows the last word and 11 fails this test and leaves
        // the screen. An empty list leaves at once.
        if (currentIndex - 1 < wordsList.size) {
            val bookBeanListX = wordsList[currentIndex - 1]
            mBookWorsListBean = bookBeanListX
            if (bookBeanListX.glossary) {
                view.more.setImageResource(R.drawable.icon_jiesuan_shengciben_selected)
            } else {
                view.more.setImageResource(R.drawable.icon_jiesuan_shengciben)
            }
            view.word.text = bookBeanListX.word
            // The word text is set but invisible, so only the translation prompts the user.
            view.word.visibility = View.INVISIBLE
            view.translation.text = bookBeanListX.translate.toString()
            view.progressBar.progress = currentIndex
            view.progressBar.max = wordsList.size
            view.numText.text =
                currentIndex.toString() + "/" + wordsList.size
            // Playback is not started here; the user triggers it through tips.
            currentUrl = bookBeanListX.baudio
        } else {
            // The list passed on carries the `errorTimes` counts added by wrong answers.
            startActivity(
                Intent(this, TodayStudyActivity::class.java).putParcelableArrayListExtra(
                    "list",
                    wordsList
                ).putExtra("bookId", viewModel.bookId)
                    .putExtra("mTypeQFlag", "1")
            )
            finish()
        }
    }

    fun initLister() {
        view.more.setOnClickListener {
            lifecycleScope.launch {
                // Does nothing until `getWord()` has picked an entry.
                mBookWorsListBean?.let {
                    launchRequest {
                        return@launchRequest HttpClient.getInstance().saveGlossary(
                            viewModel.bookId,
                            it.id
                        )
                    }?.let { status ->
                        if (1 == status) {
                            view.more.setImageResource(R.drawable.icon_jiesuan_shengciben_selected)
                            ToastUtils.showShort("加入生词本成功")
                            mBookWorsListBean?.glossary = true
                        } else {
                            view.more.setImageResource(R.drawable.icon_jiesuan_shengciben)
                            ToastUtils.showShort("移除生词本成功")
                            mBookWorsListBean?.glossary = false
                        }
                    }
                }
            }
        }

        view.clear.setOnClickListener {
            view.inputView.setText("")
        }

        view.tips.setOnClickListener {
            playSound()
        }

        view.back.setOnClickListener {
            finish()
        }

        view.check.setOnClickListener {
            // Blocks checks after the last word, when the index is already past the end.
            if (currentIndex - 1 >= wordsList.size) return@setOnClickListener
            if (view.checkAnswer()) {
                // The save uses the answered entry's ids, so it must run before `currentIndex` is
                // incremented.
                viewModel.savePinXie(
                    SaveWordBean(
                        wordsList[currentIndex - 1].bookid,
                        wordsList[currentIndex - 1].id,
                        status
                    )
                )
                currentIndex++
                getWord()
                view.inputView.setText("")
            } else {
                // A wrong answer stays on the same word and only increments its `errorTimes`
                // count.
                val bookBeanList = wordsList[currentIndex - 1]
                bookBeanList.errorTimes =
                    bookBeanList.errorTimes + 1
            }
        }
    }

    fun playSound() {
        StarrySky.with().setRepeatMode(100, false)
        StarrySky.with().playMusicByUrl(
            currentUrl
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard is back up after returning from another screen.
        KeyboardUtils.showSoftInput()
    }
}
