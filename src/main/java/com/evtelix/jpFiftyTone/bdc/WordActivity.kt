package com.evtelix.jpFiftyTone.bdc

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.setColor
import com.evtelix.jpFiftyTone.utils.BigPojoDataHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lzx.starrysky.StarrySky
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 学习背单词
 *
 */
class WordActivity : BaseActivity() {

    /**
     * Last word received from viewModel.currentWord. The tip popup and the glossary button both
     * read it, and its glossary flag is changed here after a save so the icon stays in step
     * without reloading the word.
     */
    var mBookWorsListBean: BookWorsListBean? = null
    var status=0
    /**
     * Word count used when the intent has no "wordSize" extra; onCreate copies it into the view
     * model.
     */
    var wordSize:Int = 5
    var typeId:String?="1"
    /**
     * Created on the first back press. The confirm action finishes the activity, while the cancel
     * handler is empty, so cancelling leaves the session as it was.
     */
    private val exitDlg: ExitDialog by lazy {
        ExitDialog.Builder(this)
            .setQXClick {
            }
            .setQdClickListener {
                finish()
            }
            .create()
    }

    val view by lazy {
        WordView(this)
    }

    val viewModel: WordsViewModel by viewModels()

    /**
     * Holds only the current word's audio URL. It is cleared and refilled on every word change and
     * passed to the sound pool by the voice icon listener.
     */
    var soundList= arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
        wordSize=  intent.getIntExtra("wordSize",wordSize)
        typeId = intent.getStringExtra("typeId")
        status = intent.getIntExtra("status",0)

        // These extras are copied into the view model before any word list is requested below.
        viewModel.status=status
        viewModel.typeId=typeId
        viewModel.wordSize=wordSize
        // A word list is only requested when a "bookId" extra is present; without it, nothing in
        // onCreate loads words.
        if (intent.hasExtra("bookId")){
            var bookId:Int = intent.getIntExtra("bookId",0)
            viewModel.getBWordList(bookId.toString())

        }
        BigPojoDataHolder.getInstance().saveData("reload2","2")
        BigPojoDataHolder.getInstance().saveData("reload3","3")
        view.back.setOnClickListener {
            onBackPressed()
        }

        val currentWord = viewModel.currentWord
        // Each emitted word sets the glossary icon, redraws the pager, plays the pronunciation and
        // chooses the question style.
        currentWord.observe(this){
            mBookWorsListBean=it
            if(it?.glossary == true){
                view.more.setImageResource(R.drawable.icon_jiesuan_shengciben_selected)
            }else{
                view.more.setImageResource(R.drawable.icon_jiesuan_shengciben)
            }
            view.updateView(it, viewModel.wordsPool.mode)
            //先释放再生成
            StarrySky.soundPool()?.release()
            soundList.clear()
            soundList.add(it.baudio)
            // Fires the voice icon listener defined below, so each new word is read aloud as soon
            // as it is shown.
            view.wordPager.voiceIcon.performClick()
            view.wordPager.question.text = it.word
            // Mode 0 is a listening question: the speaker icon is shown and the written word is
            // hidden. Any other mode shows the word text instead.
            if (viewModel.wordsPool.mode == 0) {
                view.wordPager.voiceIcon.visibility = View.VISIBLE
                view.wordPager.question.visibility = View.GONE
            } else {
                view.wordPager.voiceIcon.visibility = View.GONE
                view.wordPager.question.visibility = View.VISIBLE
            }
            view.wordTipView.word.text = "${it.word} | ${it.pseudonym}"
            view.wordTipView.setTheText(it.wordtype.toString())
            view.wordTipView.translation.text = it.translate.toString()

            // The tip with reading and translation starts hidden for every word. It only appears
            // through the answer button or when showButton turns true.
            view.wordTipView.visibility = View.GONE


        }


        // yiBei is the count of words done. The maximum is reset to the pool size on every update,
        // so 3 done out of 10 shows "3/10".
        viewModel.wordsPool.yiBei.observe(this){
            view.progressBar.also {  pro->
                pro.progress=it
                pro.max=viewModel.wordsPool.list.size
                view.questionSize.text = "${it}/" + "${viewModel.wordsPool.list.size}"
            }

        }
        view.wordTipView.setOnClickListener {
            val builder = XPopup.Builder(this)
                .enableDrag(false)
                .hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)

                    }
                })
            // The bottom sheet receives the bean held at tap time, so it always describes the word
            // currently on screen.
            val dlg = BdcWordInfoBottomDlg(this,
                mBookWorsListBean)
            Log.e("mBookWorsListBean",dlg.mBookWorsListBean.toString())
            builder.asCustom(dlg).show()
        }
        // The finished pool's list and bookId go to TodayStudyActivity. Finishing here means back
        // navigation does not reopen a completed session.
        viewModel.wordsPool.finish.observe(this) {
            val intent = Intent(this, TodayStudyActivity::class.java)
            Log.d("TAG", "onCreate: " + viewModel.wordsPool.list)
            intent.apply {
                putParcelableArrayListExtra("list", viewModel.wordsPool.list)
                putExtra("bookId", viewModel.bookId)
                putExtra("mTypeQFlag","0")
            }
            startActivity(intent)
            finish()
        }
        view.more.setOnClickListener{
            // Nothing happens if no word is loaded yet or the request gives null. A result of 1
            // means the word was added; any other value is treated as removed.
            lifecycleScope.launch {
                val bean = mBookWorsListBean ?: return@launch
                val result = launchRequest {
                    HttpClient.getInstance().saveGlossary(viewModel.bookId,bean.id)
                }
                result ?: return@launch

                if(1==result){
                    view.more.setImageResource(R.drawable.icon_jiesuan_shengciben_selected)
                    ToastUtils.showShort("加入生词本成功")
                    mBookWorsListBean?.glossary=true

                }else{
                    view.more.setImageResource(R.drawable.icon_jiesuan_shengciben)
                    ToastUtils.showShort("移除生词本成功")
                    mBookWorsListBean?.glossary=false

                }
            }
        }
        view.wordPager.voiceIcon.setOnClickListener { iv ->

            Log.e("fefe", soundList.toString())
            // The callback switches to the main thread before playing and touching the view.
            // AnimationDrawable.start does nothing while the animation is running, so stop comes
            // first to restart it from its first frame.
            StarrySky.soundPool()?.prepareForHttp(soundList){
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        //播放音频并重启图标动画
                        it.playSound(0, 1F, 1F, 1000, 0, 1F)
                        val eMAnimationDrawable = iv.background as? AnimationDrawable
                        eMAnimationDrawable?.let {
                            it.stop()
                            it.start()
                        }
                    }
                }
            }

        }

        // The choice view gets this same view model instance, so its answers share state with the
        // observers here.
        view.wordPager.choiceView.viewModel = viewModel
        // Each change replaces the button's click listener. When true, the button reads "next
        // word" and calls getWord; when false, it reveals the tip.
        viewModel.showButton.observe(this) {
            if (it) {
                view.wordPager.button.text = "下一词"
                view.wordPager.button.setColor("#ffffff")
                view.wordPager.button.setBackgroundResource(R.drawable.button_bg_home_12)
                view.wordPager.button.setOnClickListener {

                    viewModel.getWord()
                }
                view.wordTipView.visibility=View.VISIBLE

            } else {
                view.wordPager.button.text = "忘记了🤔"
                view.wordPager.button.setColor("#7565EE")
                view.wordPager.button.setBackgroundResource(R.drawable.button_bg_white_12)
                view.wordPager.button.setOnClickListener {
                    view.wordPager.choiceView.trueAnswer
                    view.wordTipView.visibility=View.VISIBLE
                }

            }


        }
    }

    /**
     * Both system back and the back button on the screen show the exit dialog instead of closing
     * the screen directly.
     */
    override fun onBackPressed() {

        exitDlg.show()
    }
}
