/*
 * Holds one tone entry as immutable values: string fields plus an integer id and integer
 * rowProperties, all declared non-null, so no field can hold null.
 */
package com.evtelix.jpFiftyTone.http.bean.fiftyToneAtlasBean

/**
 * As a data class, equals, hashCode and copy use all these fields.
 */
data class ToneBean(
    val associativeMemory: String,
    val audioFile: String,
    val columnProperties: String,
    val commonPhraseologyAudio: String,
    val commonPhrases: String,
    val hiragana: String,
    val hiraganaCharacter: String,
    val hiraganaGif: String,
    val id: Int,
    val katakana: String,
    val katakanaCharacter: String,
    val katakanaGif: String,
    val originOfText: String,
    val pronunciationMouth: String,
    val pronunciationProperties: String,
    val romanTone: String,
    val rowName: String,
    val rowProperties: Int,
    val rowZm: String,
    val videoExplanation: String,
    val word: String
)
