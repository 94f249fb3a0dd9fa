package com.evtelix.jpFiftyTone.viewModel

import android.support.v4.media.session.PlaybackStateCompat

/**
 * This is the placeholder state: STATE_NONE at position 0 with playback speed 0.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

// Amount of time to poll for position while playing.
private const val POSITION_UPDATE_INTERVAL_MILLIS = 10L
