/*
 * Carries a titled list of exam questions through a Parcel. The list is written as its size
 * followed by each question's own parcel form. CREATOR reads the title and size first, then
 * rebuilds exactly that many questions through FiftyToneExamBean's creator, so both sides must
 * agree on order.
 */
package com.evtelix.jpFiftyTone.bean

import android.os.Parcel
import android.os.Parcelable

data class FiftyToneExamListBean(
    val title: String,
    val list: List<FiftyToneExamBean>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The size goes first so the reader knows how many records to read. An empty list writes
        // just 0 and nothing after it.
        parcel.writeInt(list.size)
        list.onEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FiftyToneExamListBean> = object : Parcelable.Creator<FiftyToneExamListBean> {
            override fun createFromParcel(parcel: Parcel): FiftyToneExamListBean {
                return FiftyToneExamListBean(
                    parcel.readString()!!,
                    parcel.readInt().let { count ->
                        ArrayList<FiftyToneExamBean>(count).apply {
                            repeat(count) {
                                // Each call reads one full question from the parcel's current
                                // position, so the questions come back in their written order.
                                add(FiftyToneExamBean.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<FiftyToneExamListBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
