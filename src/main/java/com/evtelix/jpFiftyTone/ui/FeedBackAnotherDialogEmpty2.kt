/*
 * A no-op callback with no arguments, for places requiring a Function0.
 */
package com.evtelix.jpFiftyTone.ui

internal object FeedBackAnotherDialogEmpty2 : Function0<Unit> {
  override fun invoke() {
  }
}
