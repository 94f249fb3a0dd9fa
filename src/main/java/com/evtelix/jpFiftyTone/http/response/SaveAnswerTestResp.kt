/*
 * Carries a test result (section fractions, score, user, time, counts, an optional list of exam
 * items and an optional camp object) and moves it through an Android Parcel. writeToParcel writes
 * fields in a fixed order, and the Parcel constructor reads them back in that same order, so both
 * must change together. Each nullable field is preceded by a 0/1 presence flag.
 */
package com.evtelix.jpFiftyTone.http.response

import android.os.Parcel
import android.os.Parcelable
import com.evtelix.jpFiftyTone.bean.FiftyToneExamListBean
import com.evtelix.jpFiftyTone.http.bean.homePagerBean.SpikeTrainingCampVo

data class SaveAnswerTestResp(
    val listenFraction: Int,
    val choiceFraction: Int,
    val inputFraction: Int,
    val score: Int,
    val username: String,
    val dateTime: String,
    val number: Int,
    val lackScore: Int,
    val list: ArrayList<FiftyToneExamListBean>? = arrayListOf(),
    val spikeTrainingCampVo: SpikeTrainingCampVo? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; a null string in the parcel
     * makes the !! throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        // presence flag, then item count, then each item
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val items = ArrayList<FiftyToneExamListBean>(size)
            repeat(size) {
                // Items carry no per-item presence flag, matching writeToParcel, which writes each
                // bean directly.
                items.add(FiftyToneExamListBean.CREATOR.createFromParcel(parcel))
            }
            items
        },
        if (parcel.readInt() != 0) SpikeTrainingCampVo.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(listenFraction)
        parcel.writeInt(choiceFraction)
        parcel.writeInt(inputFraction)
        parcel.writeInt(score)
        parcel.writeString(username)
        parcel.writeString(dateTime)
        parcel.writeInt(number)
        parcel.writeInt(lackScore)
        // A null list writes only 0, while an empty list writes 1 then 0, so the reader restores
        // an empty list rather than null.
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (bean in list) {
                bean.writeToParcel(parcel, flags)
            }
        }

        if (spikeTrainingCampVo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            spikeTrainingCampVo.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<SaveAnswerTestResp> {
        override fun createFromParcel(parcel: Parcel): SaveAnswerTestResp {
            return SaveAnswerTestResp(parcel)
        }

        override fun newArray(size: Int): Array<SaveAnswerTestResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaveAnswerTestResp> = Creator()
    }

}
