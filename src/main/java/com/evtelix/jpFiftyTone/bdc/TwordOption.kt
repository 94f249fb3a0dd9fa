/*
 * One answer option of a word question: the word, its translation and whether it is correct. Gson
 * maps the word and translation from the JSON keys "pseudonym" and "content". The option is
 * Parcelable through a hand-written `Creator`.
 */
package com.evtelix.jpFiftyTone.bdc

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TwordOption(
    @SerializedName("pseudonym")val`word`: String,
    @SerializedName("content")val translation: String,
    val isTrue: Boolean,
): Parcelable {

    /**
     * Not written to the parcel, so an option read back from a parcel always has 0 here.
     */
    var selectedFlag = 0


    override fun describeContents(): Int {
        return 0
    }

    /**
     * `createFromParcel` reads in this exact order (word, translation, then correctness as 1 or
     * 0), so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(word)
        out.writeString(translation)
        out.writeInt(if (isTrue) 1 else 0)
    }

    class Creator : Parcelable.Creator<TwordOption> {
        override fun createFromParcel(parcel: Parcel): TwordOption {
            return TwordOption(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TwordOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TwordOption> = Creator()
    }
}
