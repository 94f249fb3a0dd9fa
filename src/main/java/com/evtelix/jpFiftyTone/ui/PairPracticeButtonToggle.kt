/*
 * A singleton (Boolean) -> Unit that ignores the checked value and does nothing.
 */
package com.evtelix.jpFiftyTone.ui

object PairPracticeButtonToggle : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
    }
}
