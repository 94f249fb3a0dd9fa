/*
 * Builds a dialog-cancel handler that passes visible and showBackDialog on to cancelDialog.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState

internal fun PracticeTopBarCancelAction(
    visible: MutableState<Boolean>,
    showBackDialog: MutableState<Boolean>,
): () -> Unit = {
    cancelDialog(visible, showBackDialog)
}
