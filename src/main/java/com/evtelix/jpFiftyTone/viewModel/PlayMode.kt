package com.evtelix.jpFiftyTone.viewModel

/**
 * MODE_1 pauses after each sentence, MODE_2 loops one sentence, MODE_3 plays the list in order.
 */
enum class PlayMode {
    MODE_1,
    MODE_2,
    MODE_3
}
