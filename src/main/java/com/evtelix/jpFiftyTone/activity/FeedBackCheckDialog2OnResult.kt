/*
 * Result callback for the check dialog that ignores the Boolean it receives.
 */
package com.evtelix.jpFiftyTone.activity

val FeedBackCheckDialog2OnResult: (Boolean) -> Unit = {}
