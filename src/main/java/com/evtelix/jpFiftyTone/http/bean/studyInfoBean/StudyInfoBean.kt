package com.evtelix.jpFiftyTone.http.bean.studyInfoBean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One kana of a row's lesson: both scripts with their stroke GIFs, audio, the two lesson videos
 * (an empty URL hides one), origin and phrases. status "1" marks a kana already learnt.
 */
@Parcelize
data class StudyInfoBean(
    val id: Int,
    val romanTone: String,
    val hiragana: String,
    val katakana: String,
    val hiraganaGif: String,
    val katakanaGif: String,
    val audioFile: String,
    val pronunciationProperties: String,
    val videoExplanation: String?,
    val videoExplanationImg: String,
    val pronunciationMouth: String?,
    val pronunciationMouthImg: String,
    val originOfText: String,
    val commonPhrases: String,
    val commonPhraseologyAudio: String,
    val status: String,
    val word: String,
) : Parcelable
