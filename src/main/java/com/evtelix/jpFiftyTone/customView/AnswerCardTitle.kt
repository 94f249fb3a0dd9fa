/*
 * Draws a 44dp-high header row: a bold section title at the left and, from 198dp in, a legend of
 * three colored squares each followed by a label. Measuring adds fixed dp spacings to the three
 * label widths, and onLayout chains each item off the previous item's right edge, so spacing
 * changes must be made in both places. showLegend shows or hides the six legend views together and
 * leaves the title alone.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class AnswerCardTitle @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val title = TextView(context).apply {
        text = "单选题"
        textSize = 14F
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.c_141623))
        addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    val block1 = View(context).apply {
        background = getDrawable(R.drawable.block_green_3)
        addView(this, getDp(10), getDp(10))
    }
    val text1 = TextView(context).apply {
        text = "答对"
        textSize = 12F
        setTextColor(getColor(R.color.c_141623))
        addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    val block2 = View(context).apply {
        background = getDrawable(R.drawable.block_red_3)
        addView(this, getDp(10), getDp(10))
    }
    val text2 = TextView(context).apply {
        text = "答错"
        textSize = 12F
        setTextColor(getColor(R.color.text_gray))
        addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    val block3 = View(context).apply {
        background = getDrawable(R.drawable.block_white_3)
        addView(this, getDp(10), getDp(10))
    }

    val text3 = TextView(context).apply {
        text = "未作答"
        textSize = 12F
        setTextColor(getColor(R.color.text_gray))
        addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }


    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Fixed part is 198dp start + three 10dp squares + three 8dp square-to-label gaps + two
        // 20dp gaps between pairs = 292dp, plus the measured label widths.
        val legendWidth = getDp(198 + 10 + 8 + 20 + 10 + 8 + 20 + 10 + 8) +
                text1.measuredWidth + text2.measuredWidth + text3.measuredWidth
        // resolveSize lets an exact or capped parent width override the legend width; height is
        // always 44dp.
        setMeasuredDimension(View.resolveSize(legendWidth, widthMeasureSpec), getDp(44))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Title sits at the left edge, centered vertically in the 44dp row.
        title.layout(0, verticalCenterTop(title))
        block1.layout(getDp(198), verticalCenterTop(block1), true)
        // Each label starts 8dp after its square's right edge.
        text1.layout(block1.right + getDp(8), verticalCenterTop(text1))

        // Each following square starts 20dp after the previous label's right edge.
        block2.layout(text1.right + getDp(20), verticalCenterTop(block2))
        text2.layout(block2.right + getDp(8), verticalCenterTop(text2))


        block3.layout(text2.right + getDp(20), verticalCenterTop(block3))
        text3.layout(block3.right + getDp(8), verticalCenterTop(text3))
    }

    /**
     * Toggles all six legend views between VISIBLE and GONE; the title always stays visible.
     */
    fun showLegend(show: Boolean) {
        block1.visibility = if (show) View.VISIBLE else View.GONE
        block2.visibility = if (show) View.VISIBLE else View.GONE
        block3.visibility = if (show) View.VISIBLE else View.GONE
        text1.visibility = if (show) View.VISIBLE else View.GONE
        text2.visibility = if (show) View.VISIBLE else View.GONE
        text3.visibility = if (show) View.VISIBLE else View.GONE
    }
}
