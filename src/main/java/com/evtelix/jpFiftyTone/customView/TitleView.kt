package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

/**
 * A section title on the home page: the title, and a small line (often Japanese) under it.
 */
open class TitleView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {
    private val title = TextView(context).apply {
        textSize = 20f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, -2, -2)
    }
    private val bottom = TextView(context).apply {
        textSize = 11f
        setTextColor(getColor(R.color.fifty_tone_home_text_gray))
        addView(this, -2, -2)
    }

    var text: CharSequence
        get() = title.text
        @JvmName("setTitle") set(value) { title.text = value }

    var bottomText: CharSequence
        get() = bottom.text
        @JvmName("setBottom") set(value) { bottom.text = value }

    fun setText(text: String) { this.text = text }

    fun setBottomText(text: String) { bottomText = text }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(maxOf(title.measuredWidth, bottom.measuredWidth), title.measuredHeight + bottom.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        title.layout(0, 0)
        bottom.layout(0, title.bottom)
    }
}
