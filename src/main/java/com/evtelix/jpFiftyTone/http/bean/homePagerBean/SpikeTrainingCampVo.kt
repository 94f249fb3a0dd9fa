/*
 * Carries one training-camp entry and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields in declaration order, and the CREATOR companion rebuilds an
 * instance by reading them back in that same order. Both sides must stay in step: adding, removing
 * or reordering a field means editing writeToParcel and createFromParcel together.
 */
package com.evtelix.jpFiftyTone.http.bean.homePagerBean

import android.os.Parcel
import android.os.Parcelable

data class SpikeTrainingCampVo(
    val avatar: List<String>,//头像
    val copywritingToll: String,//左下角文字
    val countdownTimestamp: String,//结束时间
    val imageUrl: String,
    val playVolume: Int,//在学习人数
    val title: String,
    val url: String,
    val buttonCopywriting: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the avatar list first, then each string, with playVolume as an int in its declared
     * slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(avatar)
        parcel.writeString(copywritingToll)
        parcel.writeString(countdownTimestamp)
        parcel.writeString(imageUrl)
        parcel.writeInt(playVolume)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(buttonCopywriting)

    }

    /**
     * Named CREATOR so the platform can find the Parcelable factory as a static field.
     */
    companion object CREATOR : Parcelable.Creator<SpikeTrainingCampVo> {
        override fun createFromParcel(parcel: Parcel): SpikeTrainingCampVo {
            // Reads in write order; each !! throws NullPointerException if the parcel yields null
            // there.
            return SpikeTrainingCampVo(
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SpikeTrainingCampVo?> {
            return arrayOfNulls(size)
        }
    }

}
