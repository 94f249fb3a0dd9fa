/*
 * Builds a back-click handler that hides the top bar at once and clears showBackDialog 300 ms
 * later, in a coroutine on a new MainScope.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun PracticeTopBarBackClickAction(
    visible: MutableState<Boolean>,
    showBackDialog: MutableState<Boolean>,
): () -> Unit = {
    visible.value = false
    MainScope().launch {
        delay(300)
        showBackDialog.value = false
    }
}
