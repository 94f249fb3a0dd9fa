/*
 * A second identity mapping for the check dialog, returning its input untouched.
 */
package com.evtelix.jpFiftyTone.activity

val FeedBackCheckDialog2IdentityB: (Int) -> Int = { it }
