/*
 * Holds one writing entry (tab name, text, roman, gif URL and audio URL) and parcels it as five
 * strings in a fixed order.
 */
package com.evtelix.jpFiftyTone.bean

import android.os.Parcel
import android.os.Parcelable

data class FiftyToneWriteBean(val tabName:String,val text:String,val roman:String,val gifUrl:String,val audioUrl:String) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match the reads in createFromParcel. Because every field is a String,
     * swapping two writes would silently swap their values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabName)
        parcel.writeString(text)
        parcel.writeString(roman)
        parcel.writeString(gifUrl)
        parcel.writeString(audioUrl)
    }

    companion object CREATOR : Parcelable.Creator<FiftyToneWriteBean> {
        /**
         * Every field is read with !!, so a null string in the parcel throws a
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): FiftyToneWriteBean {
            return FiftyToneWriteBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FiftyToneWriteBean?> {
            return arrayOfNulls(size)
        }
    }
}
