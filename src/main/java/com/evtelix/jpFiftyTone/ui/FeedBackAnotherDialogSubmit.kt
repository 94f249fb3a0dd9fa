/*
 * Submits feedback with a fixed text: it overwrites the given bean's content, sends the bean
 * through the view model, then runs the cancel callback.
 */
package com.evtelix.jpFiftyTone.ui

import com.evtelix.jpFiftyTone.bean.FeedBackBean
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel

internal class FeedBackAnotherDialogSubmit(
  private val feedback: FeedBackBean,
  private val viewModel: PracticeViewModel,
  private val cancel: Function0<Unit>
) : Function0<Unit> {
  override fun invoke() {
    feedback.feedbackContent = "答案校验错误"
    viewModel.feedback(feedback = feedback)
    cancel.invoke()
  }
}
