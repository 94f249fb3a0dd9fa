/*
 * Builds a ranking screen from a QuestionTestBean, rate, time and row properties read from the
 * launching intent, after making the status bar transparent and, on tablets, setting a 500 dp
 * target width before super.onCreate.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.evtelix.jpFiftyTone.bean.QuestionTestBean

class FiftyRankListActivity: BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this)
        if (DeviceUtils.isTablet()) setTargetWidthDp(500f)
        super.onCreate(savedInstanceState)
        val bean: QuestionTestBean? = intent.getParcelableExtra("bean")
        val rate = intent.getIntExtra("rate", 0)
        val time = intent.getStringExtra("time")?:""
        val rowProperties = intent.getStringExtra("rowProperties")?:""
        setContent {
            // With no bean in the intent, the content stays empty.
            bean?.apply {RankScreen(this, rowProperties, rate, time)  }
        }
    }
}
