/*
 * Hosts PracticeScreen for the intent's id, widening targetWidthDp to 500 on tablets and showing a
 * loading dialog until questionList emits.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.evtelix.jpFiftyTone.ui.PracticeScreen
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel

class PracticeActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        // Set before super.onCreate so the base setup already sees 500.
        if (DeviceUtils.isTablet()){
            setTargetWidthDp(500f)
        }
        super.onCreate(savedInstanceState)

        val id = intent.getStringExtra("id")

        showLoadingDialog(true)

        val viewModel: PracticeViewModel by viewModels()
        setContent {
            // A missing "id" extra becomes "".
            PracticeScreen(viewModel, id?:"")
        }

        viewModel.questionList.observe(this) {
            dismissLoadingDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores 375, the value ReviewActivity uses on tablets.
        setTargetWidthDp(375f)
    }
}
