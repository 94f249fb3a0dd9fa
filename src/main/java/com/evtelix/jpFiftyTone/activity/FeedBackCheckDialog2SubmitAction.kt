/*
 * Submit handler for the check dialog. It first sends the WordFeedBackBean through
 * viewModel.jpwordFeedback, then closes the dialog through feedBackCheckDialog2CancelDialog with
 * true, unlike the cancel and wrong handlers, which pass false.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.runtime.MutableState
import com.evtelix.jpFiftyTone.bean.WordFeedBackBean
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel

class FeedBackCheckDialog2SubmitAction(private val viewModel: PracticeViewModel, private val feedback: WordFeedBackBean, private val visible: MutableState<Boolean>, private val cancel: (Boolean) -> Unit) :
    () -> Unit {
    override fun invoke() {
        viewModel.jpwordFeedback(feedback)
        feedBackCheckDialog2CancelDialog(visible, cancel, true)
    }

}
