/*
 * A singleton () -> Unit with an empty invoke, so each call is a no-op.
 */
package com.evtelix.jpFiftyTone.ui

object PairPracticeVoiceButtonAction : () -> Unit {

    override fun invoke() {
    }
}
