/*
 * Waits 200 ms, then sets show to true, from a coroutine.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun showTopBarDelayed(show: MutableState<Boolean>) {
    delay(200)
    show.value = true
}
