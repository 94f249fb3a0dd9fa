/*
 * Shows the test screen for a PracticeViewModel with the intent's row properties, or an empty
 * string if absent, and a fixed 2, covering it with a loading dialog until testQuestionList emits;
 * on destroy the target width is set to 375 dp.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.evtelix.jpFiftyTone.ui.FiftyTestScreen
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel

class FiftyTestActivity: BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        if (DeviceUtils.isTablet()) setTargetWidthDp(500f)
        super.onCreate(savedInstanceState)
        val rowProperties = intent.getStringExtra("rowProperties")

        showLoadingDialog(true)
        val viewModel by viewModels<PracticeViewModel>()
        setContent {
            FiftyTestScreen(viewModel, rowProperties?:"", 2)
        }
        // The observer follows this activity's lifecycle and dismisses the dialog on every
        // emission.
        viewModel.testQuestionList.observe(this) {
            dismissLoadingDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every device, so non-tablets also end at 375 dp.
        setTargetWidthDp(375f)
    }
}
