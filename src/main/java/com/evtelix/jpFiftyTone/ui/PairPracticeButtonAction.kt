/*
 * A singleton () -> Unit whose invoke body is empty, so calling it does nothing.
 */
package com.evtelix.jpFiftyTone.ui

object PairPracticeButtonAction : () -> Unit {
    override fun invoke() {
    }
}
