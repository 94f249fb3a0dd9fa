package com.evtelix.jpFiftyTone.http.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A word found by the dictionary search (word, kana, roman, pos, definition, accent, audio and
 * example sentences). The word lists build one from a BookWorsListBean with the book fields.
 */
@Parcelize
data class SearchWordBean(
    val accentNum: String = "",
    val word: String = "",
    val kana: String = "",
    val roman: String = "",
    val pos: String = "",
    val definition: String = "",
    val audioUrl: String = "",
    val sentences: String? = "",
    val id: Int = 0,
    val baudio: String = "",
    val translate: String = "",
    val level: String = "",
    val type: String = "",
    val hirakana: String = "",
    val romaji: String = "",
    val wordtype: String = "",
    val wordtype1: String = "",
    val pseudonym: String = "",
    val japanese: String = "",
) : Parcelable
