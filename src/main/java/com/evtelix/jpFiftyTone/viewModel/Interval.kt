/*
 * Pause lengths in milliseconds that changeInterval sends, from 0 to 5000.
 */
package com.evtelix.jpFiftyTone.viewModel

enum class Interval(val ms:Long) {
    INTERVAL_1(0),
    INTERVAL_2(1000),
    INTERVAL_3(2000),
    INTERVAL_4(3000),
    INTERVAL_5(5000)
}
