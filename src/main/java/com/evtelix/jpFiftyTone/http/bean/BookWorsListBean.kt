/*
 * Word record that carries a study word, its candidate options and per-user counters, and can
 * travel through an Android Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them: strings and ints, booleans as 0/1 ints, then options as a count
 * followed by each option's own parcel data, then the counters. The body properties tone,
 * bookName, lessonHourName and form are not part of the parcel, so a copy built from a Parcel has
 * them null.
 */
package com.evtelix.jpFiftyTone.http.bean

import android.os.Parcel
import android.os.Parcelable
import com.evtelix.jpFiftyTone.bdc.TwordOption
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

data class BookWorsListBean (
    val attribute: String,
    val audio: String, //音频地址
    val baudio: String,
    val bid: Int,
    val bookid: Int,
    val id: Int,
    val pseudonym: String,
    val romaji: String, //单词对应读音
    val translate: String, //单词中文意思
    val sentences: String? = "", //例句
    val word: String, //单词
    val wordtype: String,
    // 用户是否已记忆
    val alreadyMemorized:Boolean,

    // 候选选项
    val options: List<TwordOption>,
    
    var beiCiciShu: Int = 0, //背诵次数
    var errorTimes: Int = 0, //错误次数
    
    var glossary: Boolean = false, //是否是词汇表
):Parcelable{
    // 单词详情: 声调, 所在书和课时, 各词性的释义与例句 (JSON, see parseJson)
    val tone: String? = null
    val bookName: String? = null
    val lessonHourName: String? = null
    val form: String? = null

    /** form as {词性: [释义 (translates), 例句 (sentences, translateAudio)]}, in its order; empty when absent. */
    fun parseJson(): Map<String, List<FormItem>> = if (form.isNullOrEmpty()) emptyMap()
    else Gson().fromJson(form, object : TypeToken<LinkedHashMap<String, List<FormItem>>>() {}.type)

    /**
     * Reads must match writeToParcel field for field; each non-null string uses !!, so a null
     * there throws, and only sentences is read as nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        mutableListOf<TwordOption>().apply {
            // Count prefix written by writeToParcel: with two options, size is 2 and two
            // createFromParcel calls each consume one option's data in turn.
            val size = parcel.readInt()
            repeat(size) {
                add(TwordOption.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attribute)
        parcel.writeString(audio)
        parcel.writeString(baudio)
        parcel.writeInt(bid)
        parcel.writeInt(bookid)
        parcel.writeInt(id)
        parcel.writeString(pseudonym)
        parcel.writeString(romaji)
        parcel.writeString(translate)
        parcel.writeString(sentences)
        parcel.writeString(word)
        parcel.writeString(wordtype)
        // Booleans go out as 1 or 0 and come back through readInt() != 0.
        parcel.writeInt(if (alreadyMemorized) 1 else 0)
        // The count must precede the items so the reader knows how many options to rebuild.
        parcel.writeInt(options.size)
        options.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(beiCiciShu)
        parcel.writeInt(errorTimes)
        parcel.writeInt(if (glossary) 1 else 0)
    }

    /**
     * No file descriptors are among the written contents, so no flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the factory under the name Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<BookWorsListBean> {
        override fun createFromParcel(parcel: Parcel): BookWorsListBean {
            return BookWorsListBean(parcel)
        }

        /**
         * Slots start null; the caller fills them.
         */
        override fun newArray(size: Int): Array<BookWorsListBean?> {
            return arrayOfNulls(size)
        }
    }
}
