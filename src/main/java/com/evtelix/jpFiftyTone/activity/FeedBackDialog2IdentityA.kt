/*
 * Int mapping for the feedback dialog that returns its argument unchanged.
 */
package com.evtelix.jpFiftyTone.activity

val FeedBackDialog2IdentityA: (Int) -> Int = { it }
