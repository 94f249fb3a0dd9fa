/*
 * Cancel handler that closes the check dialog through feedBackCheckDialog2CancelDialog, passing
 * false, whereas the submit handler passes true.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.runtime.MutableState

class FeedBackCheckDialog2CancelAction(private val visible: MutableState<Boolean>, private val cancel: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        feedBackCheckDialog2CancelDialog(visible, cancel, false)
    }

}
