package com.evtelix.jpFiftyTone.utils

import android.media.MediaPlayer

/**
 * The MediaPlayer AppPlayer shares, with the state AppPlayer records: COMPLETED once a sound has
 * played to its end, IDLE again after reset.
 */
class AppMediaPlay : MediaPlayer() {
    enum class Status { IDLE, COMPLETED }

    var state = Status.IDLE

    override fun reset() {
        super.reset()
        state = Status.IDLE
    }
}
