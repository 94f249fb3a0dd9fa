/*
 * Text-change callback for the feedback dialog that drops every string.
 */
package com.evtelix.jpFiftyTone.activity

val FeedBackDialog2TextIgnorer: (String) -> Unit = {}
