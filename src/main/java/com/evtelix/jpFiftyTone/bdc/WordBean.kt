/*
 * Holds one word entry's twelve fields as an immutable data class, which gives it value equality,
 * copy and destructuring.
 */
package com.evtelix.jpFiftyTone.bdc

data class WordBean(
    val alreadyMemorized: Boolean,
    val attribute: String,
    val audio: String,
    val baudio: String,
    val bid: Int,
    val bookid: Int,
    val id: Int,
    val pseudonym: String,
    val romaji: String,
    val translate: String,
    val word: String,
    val wordtype: String
)
