/*
 * Second identity mapping for the feedback dialog, whose output always equals its input.
 */
package com.evtelix.jpFiftyTone.activity

val FeedBackDialog2IdentityB: (Int) -> Int = { it }
