/*
 * Builds a fixed-height section heading: a bold label whose top is 40.dp down, flanked by two
 * 107.dp by 2.dp lines that sit 15.dp to its left and right. All three children are created in
 * init, measured through forEachAutoMeasure and placed in onLayout relative to the label. The
 * label is laid out first because both lines read its left and right edges.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneStudyRecyclerViewTextItem(context: Context, attr: AttributeSet? = null, deStyle: Int = 0) :
    CustomLayout(context, attr, deStyle) {

    val line: View
    val line1: View
    val text: TextView

    init {
        line = View(context).apply {
            setBackgroundColor(getColor(R.color.c_0D000000))
            addView(this, 107.dp, 2.dp)
        }
        line1 = View(context).apply {
            setBackgroundColor(getColor(R.color.c_0D000000))
            addView(this, 107.dp, 2.dp)
        }
        text = TextView(context).apply {
            text = "\u6e05\u97f3"
            textSize = 15f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(resources.getColor(R.color.c_1a000000, resources.newTheme()))

            addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The height ignores the parent's spec and always sums to 20.dp + 40.dp + 30.dp.
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(322.dp, MeasureSpec.AT_MOST),
            20.dp + 40.dp + 30.dp
        )
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        text.layout(horizontalCenterX(text), 40.dp)
        // The left line must end 15.dp before the label, so its start is that point minus its own
        // measured width.
        line.layout(
            text.left - 15.dp - line.measuredWidth,
            line.inControlsVerticalCenter(text)
        )
        line1.layout(
            text.right + 15.dp,
            line1.inControlsVerticalCenter(text)
        )
    }
}
