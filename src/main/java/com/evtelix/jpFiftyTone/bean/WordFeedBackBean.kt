/*
 * Holds one word's feedback: the word id, question title, details and images.
 */
package com.evtelix.jpFiftyTone.bean

data class WordFeedBackBean(var jpwordId:Int,var questionTitle:String,var questionDetails:String,var images:String)
