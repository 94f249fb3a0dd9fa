/*
 * Builds an exit handler that calls cancelDialog and then finishes the activity; context must be
 * an Activity, or the cast throws.
 */
package com.evtelix.jpFiftyTone.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState

internal fun PracticeTopBarExitAction(
    context: Context,
    visible: MutableState<Boolean>,
    showBackDialog: MutableState<Boolean>,
): () -> Unit = {
    cancelDialog(visible, showBackDialog)
    (context as Activity).apply { finish() }
}
