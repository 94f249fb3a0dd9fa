/*
 * Adapts a Kotlin click action into a View.OnClickListener that runs it only while isFinish is
 * false, so taps after finishing are ignored.
 */
package com.evtelix.jpFiftyTone.ui

import android.view.View

import androidx.compose.runtime.MutableState

internal class PairPracticeVoiceClickListener(
    private val click: () -> Unit,
    private val isFinish: MutableState<Boolean>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (!isFinish.value) {
            click()
        }
    }
}
