/*
 * Runs a practice session over a list of TestListBean questions, building one screen per question
 * and then a score screen. Once the user info request returns a UserInfoBean, showUi passes the
 * intent's id, rowProperties and reViewId to showUiCoroutine. dataBindView then builds the view
 * for the question at dataIndex, and the answer handlers hand over to the swapPracticeContent
 * helpers. correctNum and errorNum count answers over the whole session, while practiceNum and
 * practiceCorrect count rounds of five questions, whose grades go into reviewList. One MediaPlayer
 * is reused for every clip, and the back key and each question's exit button open the exit dialog
 * instead of closing the page.
 */
package com.evtelix.jpFiftyTone.activity

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.transition.ChangeTransform
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.Review
import com.evtelix.jpFiftyTone.bean.ReviewAnswerBean
import com.evtelix.jpFiftyTone.customView.CheckButton
import com.evtelix.jpFiftyTone.customView.FiftyToneDialog
import com.evtelix.jpFiftyTone.http.bean.testListBean.TestListBean
import com.evtelix.jpFiftyTone.http.bean.userInfoBean.UserInfoBean
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.FiftyToneRainbowShareView
import com.evtelix.jpFiftyTone.ui.FiftyToneRainbowView
import com.evtelix.jpFiftyTone.ui.FiftyToneStudyPracticeSelectView
import com.evtelix.jpFiftyTone.ui.FiftyToneStudyPracticeVoiceView
import com.evtelix.jpFiftyTone.ui.FiftyToneStudyPracticeWriteView
import com.evtelix.jpFiftyTone.ui.FiftyToneStudyVoiceSelectView
import com.evtelix.jpFiftyTone.utils.GlideCircleWithBorder
import com.evtelix.jpFiftyTone.utils.WXUtil

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

class FiftyTonePracticeActivity: BaseActivity() {
    /**
     * Session totals of right and wrong answers. dataBindViewScore turns them into the medal
     * count, and the share image shows them.
     */
    var correctNum  = 0
    var errorNum    = 0
    lateinit var mID: String
    lateinit var status: String
    lateinit var mRowProperties: String
    /**
     * Each entry pairs the romanToneId of the last question in a finished round of five with that
     * round's grade, from 1 to 3.
     */
    val reviewList  = arrayListOf<Review>() // 用于保存复习的发音

    /**
     * Reused as the transition when a writing question is hidden before the next one is set as
     * content.
     */
    val changeTransform = ChangeTransform()

    /**
     * One player serves the question clip and every option's clip. Each use resets it first, and
     * onDestroy releases it.
     */
    val mediaPlayer = MediaPlayer()

    /**
     * practiceNum counts questions built in the current round and goes back to 0 after five.
     * practiceCorrect only grows when type is 2, so with any other type every round grades 1.
     * dataIndex is the position of the next question to build.
     */
    var practiceNum = 0
    var practiceCorrect = 0
    var dataIndex   = 0
    /**
     * getUserInfo sets this before it calls showUi, so the score and share screens built
     * afterwards can read the avatar and name.
     */
    lateinit var userInfoBean: UserInfoBean
    lateinit var dialog: FiftyToneDialog
    lateinit var reviewAnswerBean: ReviewAnswerBean


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the user info request. The question screens only appear once it returns a
        // UserInfoBean.
        getUserInfo()
        // 退出确认框, 点击退出则关闭页面
        val fiftyToneDialog = FiftyToneDialog(this)
        fiftyToneDialog.view.exit.setOnClickListener {
            fiftyToneDialog.dismiss()
            finish()
        }
        // Kept in a field so that every question's exit button and onBackPressed show this same
        // dialog.
        dialog = fiftyToneDialog
    }

    fun showUi(
        rowProperties: String?,
        id: String?,
        reViewId: String?
    ) {
        // Runs in lifecycleScope, so it is cancelled with the activity, and exceptionHandler is
        // the coroutine context. showUiCoroutine receives id before rowProperties, the reverse of
        // this method's parameter order.
        lifecycleScope.launch(exceptionHandler) {
            showUiCoroutine(id, rowProperties, reViewId)
        }
    }

    private fun getUserInfo() {
        lifecycleScope.launch {
            val result = launchRequest { requestUserInfo() }

            // For any other result, userInfoBean stays unset and showUi is not called from here.
            if (result is UserInfoBean){
                userInfoBean = result
                showUi(
                    intent.getStringExtra("rowProperties"),
                    intent.getStringExtra("id"),
                    intent.getStringExtra("reViewId")
                )
            }
        }
    }


    /**
     * Each call builds the screen for the question at dataIndex and then advances dataIndex and
     * practiceNum, so every call moves one question forward. Once dataIndex reaches the list size,
     * it returns the score screen instead. The round check runs first, so the grade for questions
     * 1 to 5 is recorded on the call that builds question 6 or the score screen. A last round of
     * fewer than five questions adds no Review.
     */
    internal fun dataBindView(testListBean: List<TestListBean>, type :Int) : View {
        // 查看是否到达了5个做题了
        if (practiceNum == 5){
            practiceNum = 0 // 下一轮测验
            // Grades the round: 4 or more correct gives 3, 2 or 3 correct gives 2 (2/4 = 0.5), and
            // fewer gives 1.
            val index = when{
                practiceCorrect >= 4                -> 3
                practiceCorrect/4f >= 0.5f          -> 2 // 比较模糊的
                else                                -> 1
            }
            // 获取当前的罗马音的id
            val romanToneId = testListBean[dataIndex - 1].romanToneId
            val element = Review(romanToneId, index)
            reviewList.add(element)
            practiceCorrect = 0 // 下一轮
        }

        // Thresholds for two medals: 50% correct for types 0 and 2, and 75% for type 1.
        if (dataIndex == testListBean.size) {
            when(type){
                0 -> return dataBindViewScore(activity = this, i = type, f = 0.5f)
                1 -> return dataBindViewScore(activity = this, i = type, f = 0.75f)
                2 -> return dataBindViewScore(activity = this, i = type, f = 0.5f)
            }
        }

        val bean = testListBean[dataIndex]
        // Progress label. For example, dataIndex 2 with 10 questions gives "3/10".
        val s = "${dataIndex + 1}/${testListBean.size}"

        // 获取控件
        val view = when (bean.type) {
            // 书写练习
            0 -> {
                val view = FiftyToneStudyPracticeWriteView(baseContext)
                dataBindViewSetProgress(testListBean, this, s, view.progressBar, view.questionNum)

                view.tips.text = bean.describe
                view.question.text = bean.topic

                // Writing questions record no right or wrong answer. The button fades this view
                // out and sets the next screen by calling dataBindView again, which by then sees
                // the advanced dataIndex.
                view.button.setOnClickListener {
                    TransitionManager.beginDelayedTransition(view, changeTransform)
                    view.visibility = View.GONE
                    setContentView(dataBindView(testListBean, type))
                }

                view.exit.setOnClickListener { dialog.show() }

                view
            }
            // 听音选择题
            1 -> {
                val view = FiftyToneStudyVoiceSelectView(baseContext)
                dataBindViewSetProgress(testListBean, this, s, view.progressBar, view.questionNum)

                view.tips.text = bean.describe

                // 只在初始化的时候设置一次

                try {
                    // MediaPlayer accepts setDataSource only in the idle state, so reset comes
                    // first each time the player is reused. The clip loads off the main thread and
                    // starts once prepared. If setting the source fails, the question is shown
                    // without sound and without the replay listener.
                    mediaPlayer.reset()
                    mediaPlayer.setDataSource(bean.topic)
                    mediaPlayer.setOnPreparedListener { it.start() }
                    mediaPlayer.prepareAsync()
                    // Tapping the question text starts the same clip again.
                    view.question.setOnClickListener { mediaPlayer.start() }
                } catch (e: Exception) { }

                val checkButtonList = arrayListOf(view.buttonA, view.buttonB, view.buttonC, view.buttonD)
                // A shared box. The four dataBindViewClick calls fill it before any click, and
                // every button's listener reads it to mark the right option.
                val trueIndex = Ref.IntRef()
                trueIndex.element = -1

                dataBindViewClick(view.buttonA , bean, trueIndex, this, type, checkButtonList, view, testListBean, 0)
                dataBindViewClick(view.buttonB , bean, trueIndex, this, type, checkButtonList, view, testListBean, 1)
                dataBindViewClick(view.buttonC , bean, trueIndex, this, type, checkButtonList, view, testListBean, 2)
                dataBindViewClick(view.buttonD , bean, trueIndex, this, type, checkButtonList, view, testListBean, 3)

                view.exit.setOnClickListener { dialog.show() }

                view
            }
            // 选项发音题
            2 -> {
                // Holds whether the currently chosen option is the right one. It is set on each
                // option tap and read by the next button.
                val selectAnswer = Ref.BooleanRef()
                val view = FiftyToneStudyPracticeVoiceView(baseContext)
                dataBindViewSetProgress(testListBean, this, s, view.progressBar, view.questionNum)
                view.tips.text = bean.describe
                view.question.text = bean.topic

                // buttonBg1 goes into the buttonBg slot of dataBindViewClick13, so the tapped
                // button gets the orange drawable and the other three get the plain one.
                val buttonBg : Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.button_bg, resources.newTheme())
                val buttonBg1: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.button_bg_orange, resources.newTheme())

                val buttonList = arrayListOf<CheckButton>()
                buttonList.add(view.buttonA)
                buttonList.add(view.buttonB)
                buttonList.add(view.buttonC)
                buttonList.add(view.buttonD)

                // -1 means no option has been tapped yet, which the next button checks before
                // grading.
                val selectIndex = Ref.IntRef()
                selectIndex.element = -1

                val trueIndex = Ref.IntRef()
                trueIndex.element = -1  // 获取正确的选项的下标

                dataBindViewClick13(
                    view.buttonA,
                    bean,
                    trueIndex,
                    selectIndex,
                    selectAnswer,
                    this,
                    buttonList,
                    buttonBg1,
                    buttonBg,
                    0
                )
                dataBindViewClick13(
                    view.buttonB,
                    bean,
                    trueIndex,
                    selectIndex,
                    selectAnswer,
                    this,
                    buttonList,
                    buttonBg1,
                    buttonBg,
                    1
                )
                dataBindViewClick13(
                    view.buttonC,
                    bean,
                    trueIndex,
                    selectIndex,
                    selectAnswer,
                    this,
                    buttonList,
                    buttonBg1,
                    buttonBg,
                    2
                )
                dataBindViewClick13(
                    view.buttonD,
                    bean,
                    trueIndex,
                    selectIndex,
                    selectAnswer,
                    this,
                    buttonList,
                    buttonBg1,
                    buttonBg,
                    3
                )

                view.buttonNext.setOnClickListener {
                    // 判断是否作答, 若作答则继续, 未作答则提示
                    if (selectIndex.element == -1){
                        ToastUtils.showShort("请选择答案再提交!")
                        // 若未作答, 则提示
                    }else{
                        // 若作答, 则判断
                        if (selectAnswer.element){
                            buttonList[trueIndex.element].drawCorrect()
                            correctNum++
                            if (type == 2) practiceCorrect++
                        }else{
                            buttonList[trueIndex.element].drawCorrect()
                            buttonList[selectIndex.element].drawError()
                            errorNum++
                        }

                        // The swap runs in lifecycleScope, so it is cancelled if the activity is
                        // destroyed.
                        lifecycleScope.launch{ swapPracticeContent(view, this@FiftyTonePracticeActivity, testListBean, type) }
                    }
                }
                view.exit.setOnClickListener { dialog.show() }

                view
            }
            else -> {
                val view = FiftyToneStudyPracticeSelectView(baseContext)
                dataBindViewSetProgress(testListBean, this, s, view.progressBar, view.questionNum)

                view.tips.text = bean.describe
                view.question.text = bean.topic

                // 提前定义好正确答案的index
                val trueIndex = Ref.IntRef()
                trueIndex.element = -1

                val checkButtonList = arrayListOf(view.buttonA, view.buttonB, view.buttonC, view.buttonD)
                dataBindViewClick17(view.buttonA, bean, trueIndex, this, type, checkButtonList, view, testListBean, 0) // 设置监听
                dataBindViewClick17(view.buttonB, bean, trueIndex, this, type, checkButtonList, view, testListBean, 1) // 设置监听
                dataBindViewClick17(view.buttonC, bean, trueIndex, this, type, checkButtonList, view, testListBean, 2) // 设置监听
                dataBindViewClick17(view.buttonD, bean, trueIndex, this, type, checkButtonList, view, testListBean, 3) // 设置监听

                view.exit.setOnClickListener { dialog.show() }
                view
            }
        }
        // These advance only after the view is built. The listeners above captured this question's
        // bean, while their later calls to dataBindView read the next index.
        dataIndex ++
        practiceNum++
        // 套一层 NestedScrollView
        val nestedScrollView: NestedScrollView = NestedScrollView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return nestedScrollView
    }

    /**
     * 保存图片
     */
    private fun saveBitmap(correctNum: String, errorNum: String, medalNum: Int, type: Int) {
        val WX_util = WXUtil(this)
        // 先生成bitmap
        val snapView = FiftyToneRainbowShareView(this)
        // Same title choice by type as the score screen.
        when(type) {
            0 -> snapView.rainbowText.text = "技巧提示👨‍💻"
            1 -> snapView.rainbowText.text = "彩虹屁🌈"
            2 -> snapView.rainbowText.text = "总结😍"
        }
        // 添加到界面
        addContentView(snapView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        snapView.correctNum.text = correctNum
        snapView.errorNum.text = errorNum
        snapView.showMedal(medalNum)
        Glide.with(snapView).load(userInfoBean.avatar)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .transform(GlideCircleWithBorder(baseContext, 2, Color.parseColor("#ffffff")))
            .into(snapView.icon)
        snapView.name.text = userInfoBean.name
        lifecycleScope.launch { saveQrBitmap(snapView, WX_util) }
    }

    /**
     * super is not called, so the back key never closes the page directly. If the dialog is
     * already showing, nothing happens here.
     */
    override fun onBackPressed() {
        // 拦截返回键, 弹出退出确认框
        if (!dialog.isShowing) dialog.show()
    }

    override fun onDestroy() {
        // Frees the shared player's native resources before the activity is torn down.
        mediaPlayer.release()
        super.onDestroy()
    }

    companion object {
        /**
         * Builds the result screen from the session totals: the avatar, name, medals, title,
         * counts, and share and back buttons. bindScore gets the same layout and medal box in a
         * coroutine.
         */
        private fun dataBindViewScore(
            activity: FiftyTonePracticeActivity,
            i: Int,
            f: Float
        ): View {
            val layout =
                FiftyToneRainbowView(activity)
            Glide.with(activity).load(activity.userInfoBean.avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .transform(GlideCircleWithBorder(activity.baseContext, 2, Color.parseColor("#ffffff")))
                .into(layout.icon)
            layout.name.text = activity.userInfoBean.name
            // 奖牌的数量
            val medalNum = Ref.IntRef()
            // correctNum equals the total only when errorNum is 0, which also covers 0 of 0 before
            // the division below is reached. With f = 0.75, 6 right and 2 wrong gives 6/8 = 0.75,
            // so 2 medals. With 5 right and 3 wrong it gives 0.625, so 1 medal.
            medalNum.element = if (activity.correctNum == activity.correctNum + activity.errorNum) {
                3 // 3分 当次测验全做对
            } else if (activity.correctNum / (activity.correctNum + activity.errorNum).toDouble() >= f) {
                2 // 2分 正确率达到 f
            } else {
                1 // 1分 其余情况
            }
            layout.showMedal(medalNum.element)
            // 准备标题上的文字
            when(i) {
                0 -> layout.rainbowText.text = "技巧提示👨‍💻"
                1 -> layout.rainbowText.text = "彩虹屁🌈"
                2 -> layout.rainbowText.text = "总结😍"
            }
            // bindScore runs in lifecycleScope with the type, the medal box and the layout.
            activity.lifecycleScope.launch {
                activity.bindScore(i, medalNum, layout)
            }
            layout.correctNum.text = activity.correctNum.toString()
            layout.errorNum.text = activity.errorNum.toString()
            // 分享的点击事件
            layout.shareButton.setOnClickListener {
                // The counts are read when share is tapped, and the medal count comes from the
                // shared box.
                activity.saveBitmap(
                    activity.correctNum.toString(),
                    activity.errorNum.toString(),
                    medalNum.element,
                    i
                )
            }
            // The score screen's back button is the direct way out after the last question.
            layout.backButton.setOnClickListener { activity.finish() }

            // 包裹一层 NestedScrollView
            return NestedScrollView(activity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }


        // 设置进度的方法
        private fun dataBindViewSetProgress(
            testListBean: List<TestListBean>,
            activity: FiftyTonePracticeActivity,
            s: String,
            progressProgressBar: ProgressBar,
            progressQuestionNum: TextView
        ) {
            // progress is dataIndex + 1 because dataIndex is advanced only after the question view
            // is built. With 10 questions and dataIndex 0, the bar shows 1 of 10.
            progressProgressBar.max = testListBean.size
            progressProgressBar.progress = activity.dataIndex + 1
            progressQuestionNum.text = s
        }


        // 点击事件的方法
        // 此处4个button公用一个方法, 单独判定选项index即可
        private fun dataBindViewClick(
            buttonA: CheckButton,
            bean: TestListBean,
            trueIndex: Ref.IntRef,
            activity: FiftyTonePracticeActivity,
            type: Int, // 这个一般都固定
            checkButtonList: ArrayList<CheckButton>,
            view: View,
            testListBean: List<TestListBean>,
            i: Int
        ) {
            // All four calls run before any click, so trueIndex already holds the right option's
            // index when a listener reads it. If several options are right, it holds the last one.
            buttonA.text = bean.options[i].name
            if (bean.options[i].isRight) trueIndex.element = i // 如果正确, 则记录下标

            // A right pick counts toward correctNum, and toward practiceCorrect only for type 2. A
            // wrong pick draws itself as an error, marks the right option and counts toward
            // errorNum. Either way, swapPracticeContentFromClick1 then gets this question's view
            // and the list.
            buttonA.setOnClickListener {
                val button = it as CheckButton
                if (bean.options[i].isRight) {
                    button.drawCorrect()
                    activity.correctNum ++
                    if (type == 2) activity.practiceCorrect++
                } else {
                    button.drawError()
                    checkButtonList[trueIndex.element].drawCorrect()
                    activity.errorNum ++
                }

                activity.lifecycleScope.launch {
                    activity.swapPracticeContentFromClick1(view, activity, testListBean, type)
                }
            }
        }

        // 此处4个button公用一个方法, 单独判定选项index即可
        private fun dataBindViewClick17(
            buttonA: CheckButton,
            bean: TestListBean,
            trueIndex: Ref.IntRef,
            activity: FiftyTonePracticeActivity,
            type: Int, // 这个一般都固定
            checkButtonList: ArrayList<CheckButton>,
            view: View,
            testListBean: List<TestListBean>,
            i: Int
        ) {
            // 设置一下显示文字
            buttonA.text = bean.options[i].name
            // Same recording of the right index as dataBindViewClick. The listener below differs
            // only by handing over to swapPracticeContentFromClick3.
            if (bean.options[i].isRight) trueIndex.element = i // 如果正确, 则记录下标

            buttonA.setOnClickListener {
                val button = it as CheckButton
                if (bean.options[i].isRight) {
                    button.drawCorrect()
                    activity.correctNum ++
                    if (type == 2) activity.practiceCorrect ++
                } else {
                    button.drawError()
                    checkButtonList[trueIndex.element].drawCorrect()
                    activity.errorNum ++
                }

                activity.lifecycleScope.launch {
                    activity.swapPracticeContentFromClick3(view, activity, testListBean, type)
                }
            }
        }

        /**
         * 听音选择, 点击选项播放发音并选中, 由下一步按钮判定对错
         */
        private fun dataBindViewClick13(
            buttonA: CheckButton,
            bean: TestListBean,
            trueIndex: Ref.IntRef,
            selectIndex:Ref.IntRef,
            selectAnswer: Ref.BooleanRef,
            activity: FiftyTonePracticeActivity,
            checkButtonList: ArrayList<CheckButton>,
            buttonBg: Drawable?,
            buttonBg1: Drawable?,
            i: Int
        ) {
            // No text is set here. The option's name is used as the audio data source when the
            // option is tapped.
            if (bean.options[i].isRight) { trueIndex.element = i } // 若是正确选项则记录其下标
            buttonA.setOnClickListener {
                // A tap records the chosen index and whether it is right but counts nothing,
                // because the next button grades. Resetting the shared player stops any clip still
                // playing before the new one is prepared.
                try {
                    selectIndex.element = i // 记录选择项下标
                    selectAnswer.element = bean.options[i].isRight // 根据选择选项判定是否选中正确选项
                    // 点击播放音频
                    activity.mediaPlayer.reset()
                    activity.mediaPlayer.setDataSource(bean.options[i].name)
                    activity.mediaPlayer.setOnPreparedListener { it.start() }
                    activity.mediaPlayer.prepareAsync()

                    // 绘制点击颜色选中

                    for (_CheckButton in checkButtonList) {
                        if(_CheckButton == it) {
                            _CheckButton.background = buttonBg
                        }else{
                            _CheckButton.background = buttonBg1
                        }
                    }
                } catch (e: Exception) {
                    throw e
                }
            }
        }
    }
}
