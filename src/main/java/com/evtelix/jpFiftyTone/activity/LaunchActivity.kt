/*
 * Shows the launch layout, turns on HiAnalytics when a stored flag allows it, then opens
 * MainActivity after one second and finishes. The delay is a message posted to a main-looper
 * handler. onDestroy clears that message, so a screen closed early never starts MainActivity.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.MetaDataUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.utils.SharedPreferencesHelper
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsTools

class LaunchActivity:BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        setContentView(R.layout.activity_launch)
        val spHelper = SharedPreferencesHelper(this@LaunchActivity, "umeng")
        val uminitStatus = spHelper.getSharedPreference("uminit", "")
        // Analytics is set up only when the stored value is exactly "1"; any other value skips the
        // setup.
        if(uminitStatus == "1"){
            HiAnalyticsTools.enableLog()
            val hiAnalyticsInstance = HiAnalytics.getInstance(this)
            // Data collection is on only when the CHANNEL meta-data is "huawei", and off for every
            // other channel.
            hiAnalyticsInstance.setAnalyticsEnabled(MetaDataUtils.getMetaDataInApp("CHANNEL") == "huawei")
        }
        handler.sendEmptyMessageDelayed(0,1000)
    }

    private fun goMain() {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            goMain()
        }
    }
}
