/*
 * Builds a fixed 355 × 225 dp section with a bold heading, a small icon aligned to it and a
 * RecyclerView below. onLayout takes the icon and list positions from the title's bounds, so the
 * title must be laid out first.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class CourseRecyclerItem constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): CustomLayout(context, attrs, defStyleAttr) {

    val title = TextView(context).also {
        it.text = "零基础小白"
        it.textSize = 20f
        it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        it.setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(it, WRAP_CONTENT, WRAP_CONTENT)
    }


    val enterIcon = ImageView(context).also {
        it.setImageResource(R.drawable.course_icon)
        addView(it, getDp(15), getDp(15))
    }

    val recycler = RecyclerView(context).also {
        addView(it, MATCH_PARENT, getDp(185))
    }


    override fun onMeasureChildren(parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDp(355), getDp(225))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(title, getDp(5), getDp(20))
        layout(enterIcon, getDp(15), inControlsVerticalCenter(enterIcon, title), true)
        // View.layout takes coordinates relative to this view, so r - l and b - t are its own
        // width and height, and the list stretches to the bottom instead of the 185 dp given to
        // addView. If the title ends at 50 dp, the list gets 225 - 60 = 165 dp.
        recycler.layout(title.left, title.bottom + getDp(10), r - l, b - t)
    }
}
