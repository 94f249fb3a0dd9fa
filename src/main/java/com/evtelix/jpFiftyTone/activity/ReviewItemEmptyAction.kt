/*
 * A shared no-op callback that does nothing when it is invoked.
 */
package com.evtelix.jpFiftyTone.activity

internal object ReviewItemEmptyAction : () -> Unit {
    override fun invoke() {
        Unit
    }
}
