package com.evtelix.jpFiftyTone.ui

/**
 * A no-op () -> Unit that does nothing when invoked, usable as an empty default callback.
 */
internal object MyButtonEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
