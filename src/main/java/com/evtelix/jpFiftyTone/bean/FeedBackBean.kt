/*
 * Carries feedback text, which can be changed, with its romanToneId.
 */
package com.evtelix.jpFiftyTone.bean

data class FeedBackBean (var feedbackContent: String, val romanToneId:Int)
