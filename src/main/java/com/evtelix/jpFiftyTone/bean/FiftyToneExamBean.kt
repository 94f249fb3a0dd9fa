/*
 * Carries one exam question with its options, correct answer and the user's answer, and converts
 * it to and from an Android Parcel. writeToParcel and createFromParcel must handle the fields in
 * exactly the same order. The option list is written as a presence flag, then a count, then each
 * OptionDO. getItemColor turns answerFlag into a block color for AnalysisCardAdapter.
 */
package com.evtelix.jpFiftyTone.bean

import android.os.Parcel
import android.os.Parcelable

import com.evtelix.jpFiftyTone.adpater.AnalysisCardAdapter

data class FiftyToneExamBean(
    val audio: String,
    val correctAnswer: String,
    val describe: String,
    val id: Int,
    val optionDOList: ArrayList<OptionDO>? = ArrayList(),
    val question: String = "",
    val questionType: Int,
    val title: String,
    var answerFlag: Int = 0,
    var userAnswer:String? = ""
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FiftyToneExamBean> {
        override fun createFromParcel(parcel: Parcel): FiftyToneExamBean {
            // Reads fields in the order writeToParcel wrote them. Each !! throws if a string field
            // was written as null.
            return FiftyToneExamBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    // A presence flag of 0 restores the list as null, not as an empty list.
                    null
                } else {
                    // A flag of 1 means a count follows. For example, flag 1 then count 2 reads
                    // two OptionDO records in turn.
                    val count = parcel.readInt()
                    val arrayList = ArrayList<OptionDO>(count)
                    repeat(count){
                        arrayList.add(OptionDO.CREATOR.createFromParcel(parcel))
                    }
                    arrayList
                },
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<FiftyToneExamBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getItemColor(): AnalysisCardAdapter.BlockColor {
        return when (answerFlag) {
            // An answerFlag of 0 shows red and 1 shows green. A flag of 3, or any other value,
            // falls back to the default color.
            0 -> AnalysisCardAdapter.BlockColor.RED
            1 -> AnalysisCardAdapter.BlockColor.GREEN
            3 -> AnalysisCardAdapter.BlockColor.DEFAULT
            else -> AnalysisCardAdapter.BlockColor.DEFAULT
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audio)
        parcel.writeString(correctAnswer)
        parcel.writeString(describe)
        parcel.writeInt(id)
        val temp = optionDOList
        // Copying to a local lets the null check smart-cast. A null list writes only flag 0.
        if (temp == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(temp.size)
            temp.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
        parcel.writeString(question)
        parcel.writeInt(questionType)
        parcel.writeString(title)
        parcel.writeInt(answerFlag)
        // Written last and read back without !!, so a null userAnswer survives the round trip.
        parcel.writeString(userAnswer)
    }

}
