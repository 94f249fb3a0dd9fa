/*
 * Result callback for the feedback dialog that discards its Boolean.
 */
package com.evtelix.jpFiftyTone.activity

val FeedBackDialog2OnResult: (Boolean) -> Unit = {}
