/*
 * Draws one weekday card, 85dp by 122dp, with a background, an icon and three lines of text
 * stacked under it. Every child is added in its property initializer, the texts start with fixed
 * default strings that callers can replace, and the icon has no image until one is set. onLayout
 * centres each child horizontally and stacks them top to bottom, each placed from the bottom of
 * the one above.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

/**
 * description : 星期
 */
class WeekItem(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {
    val bg = View(context).apply {
        background = getDrawable(R.drawable.number_date_card_bg)
        // The background has the card's own size, so centring it puts it at the card's top-left.
        addView(this, getDp(85), getDp(122))
    }

    val icon = ImageView(context).apply {
        addView(this, getDp(42), getDp(42))
    }

    val weekName = TextView(context).apply {
        text = "月曜日"
        textSize = 15f
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, -2, -2)
    }

    val weekNameJP = TextView(context).apply {
        text = "げつようび"
        textSize = 11f
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, -2, -2)
    }
    val weekNameCN = TextView(context).apply {
        text = "星期一"
        textSize = 11f
        setTextColor(getColor(R.color.fifty_tone_home_text_gray))
        addView(this, -2, -2)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    /**
     * Called after super.onMeasure, so this fixed size replaces whatever it recorded.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            getDp(85),
            getDp(122)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(bg, horizontalCenterX(this, bg), verticalCenterTop(this, bg))
        // The chain starts 11dp below the background's top; each later row needs the row above
        // already placed.
        layout(icon, horizontalCenterX(this, icon), bg.top + getDp(11))
        layout(weekName, horizontalCenterX(this, weekName), icon.bottom + getDp(5.5))
        layout(weekNameJP, horizontalCenterX(this, weekNameJP), weekName.bottom + getDp(2))
        // weekNameCN sits last, 1.5dp under weekNameJP.
        layout(weekNameCN, horizontalCenterX(this, weekNameCN), weekNameJP.bottom + getDp(1.5))
    }

}
