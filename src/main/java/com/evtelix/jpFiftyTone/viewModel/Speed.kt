package com.evtelix.jpFiftyTone.viewModel

/**
 * Playback speeds offered by the setting dialog, slowest first; SPEED_3 is normal speed.
 */
enum class Speed(val speed: Float) {
    SPEED_1(0.5f),
    SPEED_2(0.75f),
    SPEED_3(1f),
    SPEED_4(1.25f),
    SPEED_5(1.5f)
}
