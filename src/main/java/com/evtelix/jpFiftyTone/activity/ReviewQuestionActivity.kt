/*
 * Shows the questions for one review in a Compose screen, with a loading dialog that stays up
 * until the view model's question list emits.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.evtelix.jpFiftyTone.ui.ReviewQuestionScreen
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel

class ReviewQuestionActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true)
        if (DeviceUtils.isTablet()) {
            setTargetWidthDp(500f)
        }
        super.onCreate(savedInstanceState)
        showLoadingDialog(true)
        // A missing reviewId extra falls back to 1, so a review is always requested.
        val reviewId = intent.getIntExtra("reviewId", 1)
        val viewModel: PracticeViewModel by viewModels()
        setContent {
            // The id is handed to the screen as text, so 3 becomes "3".
            ReviewQuestionScreen(viewModel, "" + reviewId)
        }
        // Hide the loading dialog once the question list has arrived
        viewModel.questionList.observe(this) {
            dismissLoadingDialog()
        }
    }
}
