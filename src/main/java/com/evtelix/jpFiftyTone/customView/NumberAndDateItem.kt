/*
 * Draws a 109x126 dp card for one number-and-date category, with an icon, a title, a horizontal
 * progress bar and a progress label. forEachAutoMeasure sizes the children after they are added in
 * field order. They are then laid out in a vertical chain from the background's top-left corner,
 * with the label to the right of the bar. The bar's values and the "5/16" label are set
 * separately, so any change to progressBar.max or progress needs a matching change to
 * progressBarText.
 */
package com.evtelix.jpFiftyTone.customView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

@SuppressLint("ViewConstructor")
class NumberAndDateItem(context: Context, attrs: AttributeSet? = null, defStyle:Int = 0) : CustomLayout(context, attrs, defStyle) {
    val bg = View(context).apply {
        background = getDrawable(R.drawable.number_date_card_bg)
        addView(this, getDp(109), getDp(126))
    }
    /**
     * No image is set here, but the view still keeps its 40x40 dp slot.
     */
    val icon = ImageView(context).apply {
        addView(this, getDp(40), getDp(40))
    }

    val title = TextView(context).apply {
        text = "月份"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, wrap, wrap)
    }

    /**
     * The horizontal style attribute gives a determinate bar; with max 16 and progress 5, about
     * 31% of it is filled.
     */
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        progressDrawable = getDrawable(R.drawable.number_data_pb_bg)
        max = 16
        progress = 5
        addView(this, getDp(51), getDp(6))
    }
    val progressBarText = TextView(context).apply {
        text = "5/16"
        textSize = 12f
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, wrap, wrap)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The card reports the same fixed size as bg, whatever the parent offers.
        setMeasuredDimension(getDp(109), getDp(126))
    }
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        bg.layout(horizontalCenterX(bg), verticalCenterTop(bg))
        // Each child sits 12 dp below the previous one's bottom, or 16 dp for the bar, so each
        // height feeds the next top. With a 40 dp icon, the title's top is bg.top + 64.
        icon.layout(bg.left + getDp(12), bg.top + getDp(12))
        title.layout(icon.left, icon.bottom + getDp(12))
        progressBar.layout(title.left, title.bottom + getDp(16))
        progressBarText.layout(progressBar.right + getDp(8), inControlsVerticalCenter(progressBarText, progressBar))
    }

}
