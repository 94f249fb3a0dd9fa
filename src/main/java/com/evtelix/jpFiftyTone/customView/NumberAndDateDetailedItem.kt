/*
 * Builds a fixed-size row card for one number or date entry. It holds a rounded background, an
 * icon that starts hidden, the written form, its Japanese reading, a separator line, a romanized
 * reading and a voice icon. The children are added in field order as the fields initialize, and
 * forEachAutoMeasure measures them. onLayout then places them relative to each other, so bg and
 * contentJP must be placed before the views that read their coordinates. The text set here is only
 * a default, because callers can change it through the public fields.
 */
package com.evtelix.jpFiftyTone.customView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.setPadding

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

@SuppressLint("ViewConstructor")
class NumberAndDateDetailedItem(context: Context, attrs: AttributeSet? = null, defStyle:Int = 0) : CustomLayout(context, attrs, defStyle) {
    /**
     * bg anchors the rest of the layout, and its 343x90 dp size matches the size onMeasure
     * reports.
     */
    val bg = View(context).apply {
        background = getDrawable(R.drawable.round_bg_white)
        addView(this, getDp(343), getDp(90))
    }
    val icon = ImageView(context).apply {
        // The icon starts GONE, and onLayout reads this visibility to decide where contentJP goes.
        visibility = GONE
        getDp(10).let { setPadding(it) }
        background = getDrawable(R.drawable.word_icon_item_bg)
        addView(this, getDp(50), getDp(50))
    }
    val content = TextView(context).apply {
        text = "零"
        textSize = 14f
        setTextColor(getColor(R.color.button_green_1))
        addView(this, wrap, wrap)
    }
    val contentJP = TextView(context).apply {
        text = "ぜろ"
        textSize = 14f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, wrap, wrap)
    }
    val contentPronounce = TextView(context).apply {
        text = "zero"
        textSize = 14f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, wrap, wrap)
    }

    val lineView = View(context).apply {
        background = getDrawable(R.drawable.black_line)
        addView(this, getDp(2), getDp(10))
    }

    val voiceIcon = ImageView(context).apply {
        background = getDrawable(R.drawable.icon_leaning_voice1)
        addView(this, getDp(19), getDp(19))
    }


    /**
     * Every child is measured through forEachAutoMeasure, and the incoming specs are not used.
     */
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This replaces whatever super measured with a fixed 343x90 dp, so the card ignores the
        // parent's constraints.
        setMeasuredDimension(getDp(343), getDp(90))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        bg.layout(horizontalCenterX(bg), verticalCenterTop(bg))
        icon.layout(bg.left + getDp(12), verticalCenterTop(icon))
        // When the icon is GONE, contentJP starts 16 dp into bg. Otherwise it sits 12 dp right of
        // the icon: with the icon at bg.left + 12 and 50 dp wide, contentJP.left is bg.left + 74.
        if (icon.visibility == View.GONE) {
            contentJP.layout(bg.left + getDp(16), bg.top + getDp(21))
        } else {
            contentJP.layout(icon.right + getDp(12), bg.top + getDp(21))
        }
        // lineView and contentPronounce are chained off contentJP.right, so they shift with the
        // reading's measured width, while content sits 8 dp below contentJP.
        lineView.layout(contentJP.right + getDp(8), inControlsVerticalCenter(lineView, contentJP))
        content.layout(contentJP.left, contentJP.bottom + getDp(8))
        contentPronounce.layout(lineView.right + getDp(8), inControlsVerticalCenter(contentPronounce, contentJP))
        // The voice icon uses a plain 12 dp x and an extra true argument, unlike the other
        // children.
        voiceIcon.layout(getDp(12), inControlsVerticalCenter(voiceIcon, bg), true)
    }


}
