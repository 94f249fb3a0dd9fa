/*
 * Stacks a bold 20sp title over an 11sp subtitle, both left-aligned. The view is as wide as the
 * wider of the two and as tall as both together. text and bottomText read and write the two
 * TextViews, and subclasses set them in init.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

/**
 * A home section title with a small Japanese line under it, e.g. "精选视频" over "動画配信".
 */
open class TitleView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {
    private val title = TextView(context).apply {
        textSize = 20f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, -2, -2)
    }
    private val subtitle = TextView(context).apply {
        textSize = 11f
        setTextColor(getColor(R.color.fifty_tone_home_text_gray))
        addView(this, -2, -2)
    }

    var text: CharSequence
        get() = title.text
        @JvmName("text") set(value) { title.text = value }
    var bottomText: CharSequence
        get() = subtitle.text
        @JvmName("bottomText") set(value) { subtitle.text = value }

    fun setText(value: CharSequence) { text = value }
    fun setBottomText(value: CharSequence) { bottomText = value }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A title 120dp wide and 27dp high over a subtitle 48dp wide and 15dp high gives a 120 by
        // 42dp view.
        setMeasuredDimension(maxOf(title.measuredWidth, subtitle.measuredWidth), title.measuredHeight + subtitle.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        title.layout(0, 0)
        // The subtitle starts right at the title's bottom, with no gap.
        subtitle.layout(0, title.bottom)
    }
}
