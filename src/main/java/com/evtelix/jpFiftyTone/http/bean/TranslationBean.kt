package com.evtelix.jpFiftyTone.http.bean

/**
 * The translated text.
 */
data class TranslationBean(
    val result: String,
)
