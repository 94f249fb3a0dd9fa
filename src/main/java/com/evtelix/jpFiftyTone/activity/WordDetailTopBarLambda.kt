/*
 * An object that implements the function type, whose invoke does nothing at all.
 */
package com.evtelix.jpFiftyTone.activity

// Default no-op callback for WordDetailTopBar.
private object WordDetailTopBarLambda : () -> Unit {
    override fun invoke() {
    }
}
