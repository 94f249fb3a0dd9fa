/*
 * Shows a back icon above a RecyclerView that fills the rest of the view; init adds both children,
 * forEachAutoMeasure measures them and onLayout stacks them.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

//数字和日期
class NumberAndDateView(context: Context, attrs: AttributeSet?=null, defStyleAttr:Int = 0): CustomLayout(context ,attrs,defStyleAttr){
    val exit:ImageView
    val recyclerView:RecyclerView

    init {
        setBackgroundColor(getColor(R.color.number_date_bg))
        exit = ImageView(context).apply {
            setImageResource(R.drawable.icon_back_black)
            addView(this,getDp(20),getDp(20))
        }
        recyclerView = RecyclerView(context).apply {
            this@NumberAndDateView.addView(this,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        }

    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    /**
     * Layout bounds are relative to this view, so r - l and b - t are its own width and height:
     * with l 0 and r 1080 the list spans 0 to 1080 and starts just under exit's bottom.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        exit.layout(getDp(20),getDp(15))
        recyclerView.layout(0,exit.bottom + getDp(5),r - l,b - t)
    }
}
