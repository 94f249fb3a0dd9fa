/*
 * Writes each new text into the shared state, so composables reading it recompose.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState

internal class FeedBackAnotherDialogTextSetter(
  private val str: MutableState<String>
) : Function1<String, Unit> {
  override fun invoke(text: String) {
    str.value = text
  }
}
