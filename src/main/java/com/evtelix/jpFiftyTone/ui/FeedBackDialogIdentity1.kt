/*
 * Returns its Int argument unchanged, for places requiring an Int-to-Int function.
 */
package com.evtelix.jpFiftyTone.ui

internal object FeedBackDialogIdentity1 : Function1<Int, Int> {
  override fun invoke(value: Int): Int {
    return value
  }
}
