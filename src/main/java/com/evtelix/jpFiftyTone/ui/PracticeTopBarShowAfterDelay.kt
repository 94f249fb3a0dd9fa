/*
 * Suspends for 200 ms, then sets visible to true; if the calling coroutine is cancelled during the
 * wait, visible is left unchanged.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 在 200ms 后将 PracticeTopBar 的可见性标记设为 true
 */
internal suspend fun PracticeTopBarShowAfterDelay(
    visible: MutableState<Boolean>,
) {
    delay(200L)
    visible.value = true
}
