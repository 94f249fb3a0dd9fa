/*
 * Suspends for the given delay, then moves the quiz forward one item by adding one to both
 * position counters.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun advanceAfterDelay(
    delayTime: Long,
    currentIndex: MutableState<Int>,
    indexSum: MutableState<Int>
) {
    delay(delayTime)
    currentIndex.value = currentIndex.value + 1
    indexSum.value = indexSum.value + 1
}
