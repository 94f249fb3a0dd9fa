/*
 * Action for the feedback dialog that does nothing when invoked.
 */
package com.evtelix.jpFiftyTone.activity

val FeedBackDialog2NoOpAction: () -> Unit = {}
