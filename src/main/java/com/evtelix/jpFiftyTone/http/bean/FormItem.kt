/*
 * Optional translations, sentences and translation audio, all null when absent.
 */
package com.evtelix.jpFiftyTone.http.bean

data class FormItem(
    val translates: List<String>? = null,
    val sentences: List<String>? = null,
    val translateAudio: String? = null
)
