/*
 * Maps media player callbacks to an integer in a shared Compose state: load success sets 1 and
 * starts playback, completion and error set 0, and timeout sets 2.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState

import com.evtelix.jpFiftyTone.utils.AppMediaPlay
import com.evtelix.jpFiftyTone.utils.PlayerListener

class QuestionTypeTwoPlayerListener(
    private val animatorState: MutableState<Int>
) : PlayerListener {
    override fun LoadSuccess(play: AppMediaPlay?) {
        // The state is set before playback starts; a null player still gets 1.
        animatorState.value = 1
        play?.start()
    }

    override fun onCompletion(mp: AppMediaPlay?) {
        animatorState.value = 0
    }

    override fun onError() {
        animatorState.value = 0
    }

    override fun onTimeOut() {
        animatorState.value = 2
    }

    /**
     * Load progress leaves the state unchanged.
     */
    override fun Loading(play: AppMediaPlay?, percent: Int) {
    }
}
