/*
 * Shows a promotional screen built from NewRegisterMaterialsView, with an image chosen from the
 * stored "japaneseTagId" preference. The button opens WeChat through WXUtil inside a coroutine,
 * then records the click in the "umeng" preferences. A five-minute countdown rewrites the time
 * text each second and is cancelled when the activity is destroyed.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.ui.NewRegisterMaterialsView
import com.evtelix.jpFiftyTone.utils.SharedPreferencesHelper
import com.evtelix.jpFiftyTone.utils.WXUtil
import java.text.DecimalFormat
import kotlinx.coroutines.launch

class RecommendActivity : BaseActivity() {
    val base = "https://api.kanastudy.example/h5/base.png"
    val senior = "https://api.kanastudy.example/h5/senior.png"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = NewRegisterMaterialsView(this)

        expendTouchArea(view.skip, getDp(5))
        view.skip.setOnClickListener {
            finish()
        }

        val umeng = SharedPreferencesHelper(this, "umeng")
        // With no stored value the default "5" applies, so the base image is shown.
        val tabId = umeng.getSharedPreference("japaneseTagId", "5")

        // Tags outside "5" to "8" load no image at all.
        if (tabId == "5" || tabId == "6") {
            Glide.with(this).load(base).into(view.image)
        } else if (tabId == "7" || tabId == "8") {
            Glide.with(this).load(senior).into(view.image)
        }
        val wxUtil = WXUtil(this)
        view.button.setOnClickListener {

            lifecycleScope.launch {
                wxUtil.jump2WX(this@RecommendActivity)
                // Runs in the same coroutine after jump2WX returns, so the flag is stored only
                // once that call has finished.
                umeng.put("clickButton", "1")
            }
        }
        // 300000 ms is five minutes, ticking every 1000 ms.
        val timer = object : CountDownTimer(300000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val format = DecimalFormat("00")
                // Hours, minutes and seconds: 300000 ms left gives 0, 5 and 0, shown as
                // "00:05:00".
                val m2 = millisUntilFinished / 1000 / 60 / 60
                val m1 = millisUntilFinished / 1000 / 60 % 60
                val m = millisUntilFinished / 1000 % 60

                view.timeText.text = "${format.format(m2)}:${format.format(m1)}:${format.format(m)}"
            }

            // Nothing happens at zero, so the text keeps its last tick's value.
            override fun onFinish() {
            }

        }
        timer.start()
        // Cancelling on destroy stops ticks from writing to the view of a finished activity.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) timer.cancel()
        })

        setContentView(view)
    }
}
