/*
 * Maps media-player callbacks onto the integer state held in animator: 1 when loading succeeds and
 * playback starts, 2 on timeout, and 0 on error or completion. Loading progress changes nothing.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState

import com.evtelix.jpFiftyTone.utils.AppMediaPlay
import com.evtelix.jpFiftyTone.utils.PlayerListener

internal class PairQuestionViewPlayerListener(
    private val animator: MutableState<Int>
) : PlayerListener {

    override fun LoadSuccess(play: AppMediaPlay?) {
        animator.value = 1
        // A null player still sets the state to 1, but nothing is started.
        play?.start()
    }

    override fun onError() {
        animator.value = 0
    }

    override fun onTimeOut() {
        animator.value = 2
    }

    override fun onCompletion(play: AppMediaPlay?) {
        animator.value = 0
    }

    override fun Loading(play: AppMediaPlay?, progress: Int) = Unit
}
