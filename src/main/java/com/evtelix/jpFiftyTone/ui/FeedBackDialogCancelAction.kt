/*
 * Dismiss callback that passes its visibility state and cancel callback on to
 * cancelFeedBackDialog.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState

internal class FeedBackDialogCancelAction(
  private val visible: MutableState<Boolean>,
  private val cancel: Function0<Unit>
) : Function0<Unit> {
  override fun invoke() {
    cancelFeedBackDialog(visible, cancel)
  }
}
