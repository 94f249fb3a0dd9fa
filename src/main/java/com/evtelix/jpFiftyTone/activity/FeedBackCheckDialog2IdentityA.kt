/*
 * Int mapping for the check dialog that returns its argument unchanged.
 */
package com.evtelix.jpFiftyTone.activity

val FeedBackCheckDialog2IdentityA: (Int) -> Int = { it }
