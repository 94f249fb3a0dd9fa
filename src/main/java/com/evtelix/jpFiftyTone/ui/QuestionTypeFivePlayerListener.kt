/*
 * Maps media player callbacks onto one integer state: 1 while playing, 0 after completion or
 * error, and 2 on timeout.
 */
package com.evtelix.jpFiftyTone.ui

import android.media.PlaybackParams
import androidx.compose.runtime.MutableState
import com.evtelix.jpFiftyTone.utils.AppMediaPlay
import com.evtelix.jpFiftyTone.utils.PlayerListener

class QuestionTypeFivePlayerListener(val playingAnimatorRight: MutableState<Int>) : PlayerListener {
    /**
     * Loading leaves the state unchanged.
     */
    override fun Loading(play: AppMediaPlay?, duration: Int) {

    }

    override fun LoadSuccess(play: AppMediaPlay?) {
        playingAnimatorRight.value = 1
        // Speed is set to 0.5 before start, so the clip plays at half speed; a null player skips
        // both calls.
        play?.playbackParams = PlaybackParams().setSpeed(0.5f)
        play?.start()
    }

    override fun onCompletion(play: AppMediaPlay?) {
        playingAnimatorRight.value = 0
    }

    override fun onError() {
        playingAnimatorRight.value = 0
    }

    override fun onTimeOut() {
        playingAnimatorRight.value = 2
    }

}
