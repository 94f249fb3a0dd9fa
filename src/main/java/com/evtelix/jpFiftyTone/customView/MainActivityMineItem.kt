/*
 * Draws one settings row: an icon and label on the left, an optional value text after the label,
 * an optional extra icon, and an arrow at a fixed x of 326dp. The row takes the full width offered
 * by its parent and a fixed 58dp height. The value text and extra icon start hidden and are
 * toggled through isShowTips and isShowRightIcon.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class MainActivityMineItem(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CustomLayout(context, attrs, defStyleAttr) {
    val icon = ImageView(context)
    val text = TextView(context).apply {
        text = "分享给好友"
        textSize = 15f
        setTextColor(getColor(R.color.fifty_tone_home_text_gray))
    }
    private val arrow = ImageView(context).apply {
        setImageResource(R.drawable.icon_arrow)
    }
    private val tips = TextView(context).apply {
        text = "5.5.0"
        textSize = 13f
        visibility = GONE
        setTextColor(Color.parseColor("#C4C4C5"))
    }
    private val rightIcon = ImageView(context).apply {
        visibility = GONE
    }

    init {
        addView(icon, getDp(28), getDp(28))
        addView(text, -2, -2)
        addView(arrow, getDp(19), getDp(19))
        addView(tips, -2, -2)
        addView(rightIcon, getDp(26), getDp(26))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width is whatever the parent spec offers, but onLayout uses fixed x positions, so the
        // arrow does not move with the row width.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getDp(58))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layout(icon, getDp(37.5), verticalCenterTop(imageView = icon))
        layout(text, icon.right + getDp(10), verticalCenterTop(imageView = text))
        // The value text starts 140dp after the label's right edge, so it shifts with the label's
        // length.
        layout(tips, text.right + getDp(140), verticalCenterTop(imageView = tips))
        // The arrow spans 326 to 345dp; with its 26dp width the right icon's left edge lands at
        // 326 - 26 - 8 = 292dp.
        layout(arrow, getDp(326), verticalCenterTop(imageView = arrow))
        // Placed 8dp left of the arrow and vertically centered on it.
        layout(rightIcon, arrow.left - rightIcon.measuredWidth - getDp(8), inControlsVerticalCenter(rightIcon, arrow))
    }

    fun bindData(text: String, resId: Int) {
        this@MainActivityMineItem.icon.setImageResource(resId)
        this@MainActivityMineItem.text.text = text
    }

    fun isShowTips(text: String?, isShow: Boolean) {
        // A null text keeps the previous value and only the visibility changes.
        text?.let {
            tips.text = it
        }
        if (isShow) {
            tips.visibility = VISIBLE
        } else {
            tips.visibility = GONE
        }
    }

    fun isShowRightIcon(src: Int, isShow: Boolean) {
        // The image is replaced on every call, including when isShow is false.
        rightIcon.setImageResource(src)
        if (isShow) {
            rightIcon.visibility = VISIBLE
        } else {
            rightIcon.visibility = GONE
        }
    }
}
