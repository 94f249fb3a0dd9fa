/*
 * Runs a multi-question onboarding quiz fetched from the server, then switches to a follow-up
 * materials screen. onCreate loads the question list in lifecycleScope, fills NewRegisterView
 * through updateView, and wires one button that records each answer into hashMap and advances
 * index. After the last answer, the map is posted as JSON. The content then becomes
 * NewRegisterMaterialsView, with an image chosen from the japaneseTagId answer, a skip link to
 * MainActivity, a jump2WX button and a countdown that onDestroy cancels.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.bean.RegisterQuestionBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.ui.NewRegisterMaterialsView
import com.evtelix.jpFiftyTone.ui.NewRegisterView
import com.evtelix.jpFiftyTone.utils.SharedPreferencesHelper
import com.evtelix.jpFiftyTone.utils.WXUtil
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewRegisterActivity : BaseActivity() {

    /**
     * Position of the current question in the fetched list. It starts at 0 and only grows through
     * the button handler. The progress bar and the counter show index + 1, so the first of 5
     * questions reads "1/5".
     */
    var index = 0

    val view by lazy {
        NewRegisterView(this)
    }

    /**
     * Created lazily, so it is only built when the save path first touches it after the last
     * answer.
     */
    val newRegisterMaterialsView by lazy {
        NewRegisterMaterialsView(this)
    }

    /**
     * Holds the answers keyed by the chosen option's groupTag, with the option id as a string. A
     * later answer with the same groupTag overwrites the earlier one. The whole map is serialized
     * once, and its japaneseTagId entry picks the image and is saved to preferences.
     */
    val hashMap = HashMap<String, String>()

    /**
     * Shown for japaneseTagId "5" or "6", while senior is shown for "7" or "8".
     */
    val base = "https://api.app.example/h5/base.png"

    val senior = "https://api.app.example/h5/senior.png"

    /**
     * Null until the last answer is saved. It is kept here only so onDestroy can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
        // If the request yields null, no click listener is set and the button does nothing.
        lifecycleScope.launch {
            val list = launchRequest {
                HttpClient.getInstance().getUserTag()
            }
            if (list != null) {
                updateView(list[index])
                view.progressBar.max = list.size
                view.progressBar.progress = index + 1
                view.num.text = "${index + 1}/${list.size}"
                view.button.setOnClickListener {
                    // A currentSelect of -1 means no option is picked. It is reset to -1 after
                    // every advance, so each question needs a fresh choice.
                    if (view.currentSelect == -1) {
                        ToastUtils.showShort("请先选择")
                        return@setOnClickListener
                    }
                    hashMap[list[index].list[view.currentSelect].groupTag] =
                        list[index].list[view.currentSelect].id.toString()
                    // Last-question branch. With 5 questions, index 4 is at least 4, so the
                    // answers are sent instead of advancing.
                    if (index >= list.size - 1) {
                        // Removing the listener stops further taps from sending the answers a
                        // second time while the request runs.
                        view.button.setOnClickListener(null)
                        lifecycleScope.launch {
                            launchRequest {
                                HttpClient.getInstance().saveUserInfo(Gson().toJson(hashMap))
                            }
                            // The code does not read whatever the save call returns, and the
                            // materials screen is wired after it in either case.
                            withContext(Dispatchers.Main) {
                                view.apply {
                                    expendTouchArea(newRegisterMaterialsView.skip, 5.getDp())
                                    newRegisterMaterialsView.skip.setOnClickListener {
                                        finish()
                                        val intent = Intent(this@NewRegisterActivity,MainActivity::class.java)
                                        // These flags clear the task, so MainActivity becomes the
                                        // only activity and back does not return to this flow.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        startActivity(intent)
                                    }
                                    val saveData = SharedPreferencesHelper(this@NewRegisterActivity, "umeng")
                                    // This stores null if no answer ever carried the japaneseTagId
                                    // group.
                                    saveData["japaneseTagId"] = hashMap["japaneseTagId"]
                                    val wxUtil = WXUtil(this@NewRegisterActivity)
                                    newRegisterMaterialsView.button.setOnClickListener {
                                        lifecycleScope.launch {
                                            wxUtil.jump2WX(this@NewRegisterActivity)
                                            // The flag is written only after jump2WX returns
                                            // inside the coroutine.
                                            saveData["clickButton"] = "1"
                                        }
                                    }

                                    // Any other value, including a missing answer, matches no
                                    // branch and leaves the image empty.
                                    when (hashMap["japaneseTagId"]) {
                                        "5" -> {
                                            Glide.with(newRegisterMaterialsView.image).load(base)
                                                .into(newRegisterMaterialsView.image)
                                        }
                                        "6" -> {
                                            Glide.with(newRegisterMaterialsView.image).load(base)
                                                .into(newRegisterMaterialsView.image)
                                        }
                                        "7" -> {
                                            Glide.with(newRegisterMaterialsView.image).load(senior)
                                                .into(newRegisterMaterialsView.image)
                                        }
                                        "8" -> {
                                            Glide.with(newRegisterMaterialsView.image).load(senior)
                                                .into(newRegisterMaterialsView.image)
                                        }
                                    }
                                }
                            }
                            withContext(Dispatchers.Main) {
                                // Five-minute countdown shown as hh:mm:ss
                                countDownTimer = object: CountDownTimer(5 * 60 * 1000, 1000){
                                    // Worked example: 299500 ms gives dhs 299 and dh 4, so hour
                                    // "00", min "04" and secs "59" show as "00:04:59".
                                    override fun onTick(millisUntilFinished: Long) {
                                        val formatter = DecimalFormat("00")
                                        val dhs = millisUntilFinished / 1000
                                        val dh = dhs / 60
                                        val hour = formatter.format(dh / 60)
                                        val min = formatter.format(dh % 60)
                                        val secs = formatter.format(dhs % 60)
                                        newRegisterMaterialsView.timeText.text = "$hour:$min:$secs"
                                    }

                                    override fun onFinish() {

                                    }
                                }.start()
                                // The content is swapped only after the listeners, image and timer
                                // are set up, so the new screen appears fully wired.
                                setContentView(newRegisterMaterialsView)
                            }
                        }
                        return@setOnClickListener
                    }
                    // Advance path: the question, the progress and the counter are all rebuilt for
                    // the new index before refresh is called.
                    index++
                    view.currentSelect = -1
                    updateView(list[index])
                    view.progressBar.max = list.size
                    view.progressBar.progress = index + 1
                    view.num.text = "${index + 1}/${list.size}"
                    view.refresh()
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops onTick from writing to timeText after the activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * Fills the four option boxes from list[0] to list[3], so every question needs at least four
     * entries, or the index fails.
     */
    fun updateView(registerQuestionBean: RegisterQuestionBean) {
        view.apply {
            question.text = registerQuestionBean.problem
            questionGray.text = registerQuestionBean.title
            // Boxes 1 to 4 take entries 0 to 3 in order, and any entries past the fourth are not
            // shown.
            newRegisterBox1.text1.text = registerQuestionBean.list[0].tagName
            newRegisterBox1.text2.text = registerQuestionBean.list[0].tagLedger
            Glide.with(view).load(registerQuestionBean.list[0].img)
                .into(newRegisterBox1.icon)
            newRegisterBox2.text1.text = registerQuestionBean.list[1].tagName
            newRegisterBox2.text2.text = registerQuestionBean.list[1].tagLedger
            Glide.with(view).load(registerQuestionBean.list[1].img)
                .into(newRegisterBox2.icon)
            newRegisterBox3.text1.text = registerQuestionBean.list[2].tagName
            newRegisterBox3.text2.text = registerQuestionBean.list[2].tagLedger
            Glide.with(view).load(registerQuestionBean.list[2].img)
                .into(newRegisterBox3.icon)
            newRegisterBox4.text1.text = registerQuestionBean.list[3].tagName
            newRegisterBox4.text2.text = registerQuestionBean.list[3].tagLedger
            Glide.with(view).load(registerQuestionBean.list[3].img)
                .into(newRegisterBox4.icon)
        }
    }

}
