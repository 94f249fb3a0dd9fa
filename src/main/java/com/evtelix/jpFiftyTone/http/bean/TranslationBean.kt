package com.evtelix.jpFiftyTone.http.bean

/**
 * The translated text and, for Chinese to Japanese, the URL of its reading aloud.
 */
data class TranslationBean(
    val result: String,
    val audioUrl: String = "",
)
