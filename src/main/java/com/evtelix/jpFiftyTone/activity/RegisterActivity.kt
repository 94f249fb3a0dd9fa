/*
 * Runs a registration questionnaire: it fetches a list of tag questions, shows one question at a
 * time with four answer buttons, and records each answer in hashMap while advancing index. After
 * the last answer it shows a progress screen and posts the answers as JSON. On the IO dispatcher
 * it prepares the materials view, animates the progress bar to 100% and starts a five-minute
 * countdown, then shows the materials view. Each UI change is switched back to the main thread,
 * and the timer is cancelled in onDestroy.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.getParentView
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.userTagBean.UserTagBean
import com.evtelix.jpFiftyTone.ui.NewRegisterMaterialsView
import com.evtelix.jpFiftyTone.ui.RegisterProgressView
import com.evtelix.jpFiftyTone.ui.RegisterView
import com.evtelix.jpFiftyTone.utils.SharedPreferencesHelper
import com.evtelix.jpFiftyTone.utils.WXUtil
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegisterActivity : BaseActivity() {
    /**
     * Position of the current question in the list, raised by one per answer, so updateView must
     * only run while index is below list.size.
     */
    var index = 0
    /**
     * Answers keyed by each option's groupTag, so a later answer with the same groupTag overwrites
     * an earlier one; it is serialized for upload and read for "japaneseTagId".
     */
    val hashMap = HashMap<String, String>()

    /**
     * Lazy, so the instance set up inside the coroutine is the same one later passed to
     * setContentView.
     */
    val newRegisterMaterialsView by lazy {
        NewRegisterMaterialsView(this)
    }

    /**
     * base is loaded for japaneseTagId "5" or "6", senior for "7" or "8".
     */
    val base = "https://api.app.example/h5/base.png"
    val senior = "https://api.app.example/h5/senior.png"

    /**
     * Kept so onDestroy can stop the countdown, which would otherwise keep writing to timeText
     * after the activity is gone.
     */
    private var timer: CountDownTimer? = null

    override fun onDestroy() {
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set only when the request yields non-null data; otherwise the
        // activity stays without this content.
        lifecycleScope.launch {
            val newData = launchRequest {
                HttpClient.instance.getUserTag()
            }
            newData?.let { setContentView(updateView(it)) }
        }

    }

    /**
     * 页面更新
     */
    fun updateView(list: List<UserTagBean>): View {
        // A fresh view is built per question and replaces the whole content.
        val view = RegisterView(this)

        // 获取当前问题
        val data = list[index]

        //  提示文本
        view.toastText.text = data.problem

        // 按钮
        updateViewClick(view.button1, data, this, list, view, 0)
        // Each button reads the option at its own position, so every question needs at least four
        // options.
        updateViewClick(view.button2, data, this, list, view, 1)
        updateViewClick(view.button3, data, this, list, view, 2)
        updateViewClick(view.button4, data, this, list, view, 3)

        return view


    }

    private fun updateViewClick(
        button: Button,
        data: UserTagBean,
        activity: RegisterActivity,
        list: List<UserTagBean>,
        holder: RegisterView,
        type: Int
    ) {
        // 按钮文本
        button.text = data.list[type].tagName

        // The listener reads list[index] when clicked, which still points at the shown question
        // because index only changes inside this listener.
        button.setOnClickListener {

            /** hashMap塞数据 */
            hashMap[list[index].list[type].groupTag] = list[index].list[type].id.toString()

            /** 下标加一 */
            index++

            // 获取选中按钮的背景
            val drawable = AppCompatResources.getDrawable(this, R.drawable.button_bg_green)

            // 选中按钮设置背景
            it.background = drawable

            // 加载动画
            TransitionManager.beginDelayedTransition(holder.getParentView())

            // 是否完成选择
            if (index != list.size) {
                // updateView now reads the raised index; with three questions, the third click
                // makes index 3, equal to size, so the else branch runs instead.
                setContentView(updateView(list))
            } else {

                // 进度条页面
                val progressView = RegisterProgressView(activity)
                setContentView(progressView)

                // Runs on IO so the sleeps below don't block the main thread.
                lifecycleScope.launch(Dispatchers.IO) {

                    //  开子协程放数据给后台
                    launch {
                        // A child coroutine, not awaited, so the upload runs alongside the
                        // progress animation.
                        launchRequest {
                            HttpClient.instance.saveUserInfo(Gson().toJson(hashMap))
                        }
                    }

                    // 填充材料视图页面
                    withContext(Dispatchers.Main) {

                        // 扩大“跳过”按钮的点击范围
                        expendTouchArea(newRegisterMaterialsView.skip, getDp(5))

                        // 点击“跳过”
                        newRegisterMaterialsView.skip.setOnClickListener {
                            // finish plus NEW_TASK and CLEAR_TASK start MainActivity in a cleared
                            // task, so Back does not return here.
                            finish()
                            val intent = Intent(this@RegisterActivity, MainActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                        }

                        // 保存所选的日语标签
                        val sp =
                            SharedPreferencesHelper(
                                activity,
                                "umeng"
                            )
                        // Stores null when no chosen option had the groupTag "japaneseTagId".
                        sp.put("japaneseTagId", hashMap["japaneseTagId"])

                        // wx跳转
                        val wxUtil = WXUtil(activity)

                        // 点击跳转微信
                        newRegisterMaterialsView.button.setOnClickListener {

                            // 正在跳转WX
                            lifecycleScope.launch {

                                // 跳转
                                wxUtil.jump2WX(activity)

                                // 设置点击过的标识符
                                sp.put("clickButton", "1")
                            }
                        }

                        // 切换背景图
                        when(hashMap["japaneseTagId"]) {
                            "5" -> Glide.with(newRegisterMaterialsView.image).load(base).into(newRegisterMaterialsView.image)
                            "6" -> Glide.with(newRegisterMaterialsView.image).load(base).into(newRegisterMaterialsView.image)
                            "7" -> Glide.with(newRegisterMaterialsView.image).load(senior).into(newRegisterMaterialsView.image)
                            "8" -> Glide.with(newRegisterMaterialsView.image).load(senior).into(newRegisterMaterialsView.image)
                        }
                    }

                    // 稍作停顿
                    SystemClock.sleep(1000)

                    // 更新进度条
                    for (index in 0..99) {
                        // Each step switches to the main thread; with the one-second pause and 100
                        // sleeps of 10 ms, the bar takes at least two seconds.
                        withContext(Dispatchers.Main) {
                            progressView.progressBar.progress = index + 1
                            progressView.progressText.text = "进度${(index + 1)}%～"
                        }
                        SystemClock.sleep(10)
                        Log.d("TAG", "click: ----- ${Thread.currentThread().name}")
                    }

                    withContext(Dispatchers.Main) {

                        // 更新计时器
                        timer = object : CountDownTimer(5 * (60 * 1000).toLong(), 1000) {
                            // Total is 5 × 60000 = 300000 ms, so hours always shows "00"; e.g.
                            // 299000 ms gives 299 s, shown as "00:04:59".
                            override fun onTick(millisUntilFinished: Long) {
                                val dec = DecimalFormat("00")
                                val time = millisUntilFinished / 1000
                                val hours: String = dec.format(time / 3600)
                                val minutes: String = dec.format(time % 3600 / 60)
                                val seconds: String = dec.format(time % 60)
                                newRegisterMaterialsView.timeText.text = "$hours:$minutes:$seconds"
                            }

                            // Nothing happens at zero; the last shown value stays on screen.
                            override fun onFinish() {

                            }
                        }.start()
                        // Shown only after the bar has reached 100% and the countdown has started.
                        setContentView(newRegisterMaterialsView)
                    }
                }
            }
        }
    }
}
