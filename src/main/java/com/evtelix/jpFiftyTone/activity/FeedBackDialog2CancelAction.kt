/*
 * Closes the feedback dialog through cancelFeedBackDialog, passing only the visible state
 * and cancel callback.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.runtime.MutableState

class FeedBackDialog2CancelAction(private val visible: MutableState<Boolean>, private val cancel: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        cancelFeedBackDialog(visible, cancel)
    }

}
