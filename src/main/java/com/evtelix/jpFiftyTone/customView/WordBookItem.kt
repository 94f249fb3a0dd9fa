/*
 * Builds a fixed-height card for a word book: a 60 by 80 dp cover on the left, and to its right a
 * bold title, a description of at most two lines and a green word count. Each child view is
 * created and added as its field initializes, so all four exist before init sets the rounded white
 * background. onMeasure keeps the parent's width and forces the height, and onLayout places the
 * three texts relative to the cover, so the cover must be laid out first.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

/**
 * A word book of the 核心词 list: cover, name, description and word count.
 */
class WordBookItem(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : CustomLayout(context, attrs, defStyle) {
    val image = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        addView(this, getDp(60), getDp(80))
    }
    val title = TextView(context).apply {
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, wrap, wrap)
    }
    val describe = TextView(context).apply {
        textSize = 13f
        maxLines = 2
        setTextColor(getColor(R.color.text_gray))
        addView(this, getDp(230), wrap)
    }
    val wordCount = TextView(context).apply {
        textSize = 12f
        setTextColor(getColor(R.color.button_green_1))
        addView(this, wrap, wrap)
    }

    init {
        background = getDrawable(R.drawable.round_bg_white)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The specs given to this method are not passed on to the children.
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height spec is ignored and the row is always 104 dp tall, while the width takes the
        // size from the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getDp(104))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        image.layout(getDp(12), verticalCenterTop(image))
        title.layout(image.right + getDp(12), image.top)
        describe.layout(title.left, title.bottom + getDp(6))
        // Subtracting the count's measured height makes its bottom edge line up with the cover's
        // bottom edge.
        wordCount.layout(title.left, image.bottom - wordCount.measuredHeight)
    }
}
