/*
 * Makes an option tied to a questionId Parcelable by hand: writeToParcel writes id, isTrue, item
 * and questionId in that order, and Creator reads them back in the same order, so both sides must
 * change together.
 */
package com.evtelix.jpFiftyTone.bean

import android.os.Parcel
import android.os.Parcelable

data class OptionDO(
    val id: Int,
    val isTrue: String,
    val item: String,
    val questionId: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(isTrue)
        out.writeString(item)
        out.writeInt(questionId)
    }

    class Creator : Parcelable.Creator<OptionDO> {
        override fun createFromParcel(parcel: Parcel): OptionDO {
            return OptionDO(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OptionDO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionDO> = Creator()
    }
}
