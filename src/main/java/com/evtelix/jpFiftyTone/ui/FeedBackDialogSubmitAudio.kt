/*
 * Submits feedback with a fixed text: it overwrites whatever content the given bean held, sends
 * the bean through the view model, then passes the visibility state and cancel callback to
 * cancelFeedBackDialog.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import com.evtelix.jpFiftyTone.bean.FeedBackBean
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel

internal class FeedBackDialogSubmitAudio(
  private val feedback: FeedBackBean,
  private val viewModel: PracticeViewModel,
  private val visible: MutableState<Boolean>,
  private val cancel: Function0<Unit>
) : Function0<Unit> {
  override fun invoke() {
    feedback.feedbackContent = "音频发音不准确"
    viewModel.feedback(feedback = feedback)
    cancelFeedBackDialog(visible, cancel)
  }
}
