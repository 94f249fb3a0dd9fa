package com.evtelix.jpFiftyTone.http.bean

/**
 * The converted text; with furigana it holds <ruby> tags.
 */
data class ConvertBean(
    val result: String,
)
