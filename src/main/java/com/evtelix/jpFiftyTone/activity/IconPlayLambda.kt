/*
 * An object that implements the function type directly, whose invoke ignores its flag.
 */
package com.evtelix.jpFiftyTone.activity

// Default no-op callback for IconPlay.
private object IconPlayLambda : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
