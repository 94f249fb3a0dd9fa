/*
 * Lays out a detail screen with a back icon, a centred title and a RecyclerView beneath them. init
 * creates the three children, forEachAutoMeasure measures them and onLayout positions them, with
 * exit and the list both depending on title's placement.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

//数字和时间(详细)
class NumberAndDateDetailedView(context: Context, attrs: AttributeSet?=null, defStyleAttr:Int = 0): CustomLayout(context ,attrs,defStyleAttr){
    val exit:ImageView
    val title:TextView
    val recyclerView:RecyclerView

    init {
        setBackgroundColor(getColor(R.color.number_date_bg))
        exit = ImageView(context).apply {
            setImageResource(R.drawable.icon_back_black)
            addView(this,getDp(14),getDp(14))
        }

        title = TextView(context).apply {
            text = "\u57fa\u7840\u6570\u5b57"
            textSize = 17f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this,-2,-2)
        }

        recyclerView = RecyclerView(context).apply {
            this@NumberAndDateDetailedView.addView(this,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    /**
     * title is placed first because exit is centred vertically on it. recyclerView runs from the
     * offset returned by horizontalCenterX to measuredWidth minus that offset, so both margins
     * match: with a width of 1080 and an offset of 90 it covers 90 to 990, down to measuredHeight.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        title.layout(horizontalCenterX(this,title),getDp(16))
        exit.layout(getDp(20), inControlsVerticalCenter(exit,title))
        recyclerView.layout(horizontalCenterX(this,recyclerView),title.bottom + getDp(10),measuredWidth - horizontalCenterX(this,recyclerView),measuredHeight)
    }
}
