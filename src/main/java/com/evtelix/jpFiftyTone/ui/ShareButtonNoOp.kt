/*
 * Click callback that does nothing when invoked and returns Unit.
 */
package com.evtelix.jpFiftyTone.ui

/** 空的点击回调 */
object ShareButtonNoOp : () -> Unit {
    override fun invoke() = Unit
}
