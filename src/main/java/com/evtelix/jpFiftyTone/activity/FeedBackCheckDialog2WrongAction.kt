/*
 * Handler for the check dialog's second button: it closes the dialog with false, exactly as the
 * cancel handler does, and sends nothing.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.runtime.MutableState

class FeedBackCheckDialog2WrongAction(private val visible: MutableState<Boolean>, private val cancel: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        feedBackCheckDialog2CancelDialog(visible, cancel, false)
    }

}
