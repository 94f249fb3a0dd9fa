/*
 * Builds a promotional screen. At the top is a title with a skip label, in the middle a scrolling
 * area holding one image, and at the bottom a fixed panel with a countdown, price, struck-through
 * original price, note, claim button and animated GIF. Children are measured by
 * forEachAutoMeasure. onLayout chains the panel's pieces off bottomBg and bottomLine, so those two
 * are placed first. The scroll area is laid out last because its bounds come from the title's
 * bottom and the panel's top.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class NewRegisterMaterialsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val title = TextView(context).apply {
        text = "智能定制提升计划"
        textSize = 16f
        setTextColor(getColor(R.color.white))
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        addView(this, -2, -2)
    }
    val skip = TextView(context).apply {
        text = "稍后领取"
        textSize = 12f
        setTextColor(getColor(R.color.white))
        addView(this, -2, -2)
    }

    /**
     * Added first so the title and the bottom panel draw above the scrolled content.
     */
    val scroll = NestedScrollView(context).apply{
        this@NewRegisterMaterialsView.addView(this, -1, -1)
    }
    /**
     * Default horizontal orientation, holding only the image.
     */
    val linear = LinearLayout(context).apply {
        scroll.addView(this, -1, -2)
    }
    /**
     * FIT_XY with adjustViewBounds stretches the image across the width minus 16 dp of padding on
     * each side. No image is set here.
     */
    val image = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
        adjustViewBounds = true
        setPadding(getDp(16), 0,getDp(16), 0)
        linear.addView(this, -1, -2)
    }

    val bottomBg = View(context).apply {
        background = getDrawable(R.drawable.register_bottom_bg)
        addView(this, getDp(375), getDp(135))
    }
    val bottomLine = View(context).apply {
        background = getDrawable(R.drawable.gradient_black)
        addView(this, getDp(338), getDp(36))
    }
    val imageIcon = ImageView(context).apply {
        setImageResource(R.drawable.icon_point)
        addView(this, getDp(12), getDp(12))
    }
    val lineText1 = TextView(context).apply {
        text = "限时赠送2节日语精品课"
        textSize = 12f
        setTextColor(getColor(R.color.white))
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        addView(this, -2, -2)
    }
    val lineText2 = TextView(context).apply {
        text = "剩余："
        textSize = 12f
        setTextColor(getColor(R.color.white))
        addView(this, -2, -2)
    }
    val timeText = TextView(context).apply {
        text = "00:00:00"
        textSize = 18f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.color_FE6601))
        addView(this, -2, -2)
    }

    val moneyText = TextView(context).apply {
        text = "￥"
        textSize = 22f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.color_FE6601))
        addView(this, -2, -2)
    }

    val numberText = TextView(context).apply {
        text = "0"
        textSize = 34f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.color_FE6601))
        addView(this, -2, -2)
    }

    val hintNumberText = TextView(context).apply {
        text = "￥699"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.color_999999))
        // Assigning flags replaces every existing paint flag with only strike-through and
        // anti-aliasing.
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        addView(this, -2, -2)
    }

    val notes = TextView(context).apply {
        text = "新用户优惠抵扣高达100%！"
        textSize = 10f
        setTextColor(getColor(R.color.color_FE6601))
        addView(this, -2, -2)
    }

    val button = TextView(context).apply {
        setBackground(getDrawable(R.drawable.learning_materials_receive_button_bg))
        text = "限时免费领取"
        setTextColor(getColor(R.color.white))
        textSize = 18f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        gravity = Gravity.CENTER

        addView(this, getDp(161), getDp(42))
    }
    val gif = ImageView(context).apply{

        // Glide loads the animated drawable resource into this view during construction.
        Glide.with(this).load(R.drawable.click_gif).into(this)

        addView(this, getDp(49), getDp(49))
    }

    init {
        setBackgroundColor(getColor(R.color.fifty_tone_home_text_study))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(title, horizontalCenterX(title), getDp(16))
        layout(skip, getDp(16), skip.inControlsVerticalCenter(title), true)
        // The panel's top is b minus its 135 dp height, pinning it to the bottom edge passed in by
        // the parent.
        layout(bottomBg, horizontalCenterX(bottomBg), b - bottomBg.measuredHeight)
        layout(bottomLine, horizontalCenterX(bottomLine), bottomBg.top + getDp(13))
        layout(imageIcon, bottomLine.left + getDp(12), imageIcon.inControlsVerticalCenter(bottomLine))
        // Row inside bottomLine: the icon sits 12 dp in, this text 4 dp after it, the "remaining"
        // label 54 dp further on, and the timer directly after that.
        layout(lineText1, imageIcon.right + getDp(4), lineText1.inControlsVerticalCenter(imageIcon))
        layout(lineText2, lineText1.right + getDp(54), lineText2.inControlsVerticalCenter(imageIcon))
        layout(timeText, lineText2.right, timeText.inControlsVerticalCenter(lineText2))
        layout(moneyText, bottomLine.left, bottomLine.bottom + getDp(21))
        // Price tops differ by font size: 21 dp for the 22 sp symbol, 8 dp for the 34 sp number
        // and 16 dp for the struck price. The notes line sits right under the struck price at the
        // same left.
        layout(numberText, moneyText.right + getDp(4), bottomLine.bottom + getDp(8))
        layout(hintNumberText, numberText.right + getDp(8), bottomLine.bottom + getDp(16))
        layout(notes, hintNumberText.left, hintNumberText.bottom)
        // Right-aligned with bottomLine: with a 338 dp line and a 161 dp button, the button starts
        // 177 dp into the line.
        layout(button, bottomLine.right - button.measuredWidth, bottomLine.bottom + getDp(15))
        // The 49 dp GIF starts 116 dp into the button and 12 dp down. It therefore reaches 4 dp
        // past the button's right edge and 19 dp below its 42 dp height. Being added later, it
        // draws over the button.
        layout(gif, button.left + getDp(116), button.top + getDp(12))

        // Fills the gap from 16 dp under the title down to bottomBg's top, using r as its right
        // edge.
        scroll.layout(0, title.bottom + getDp(16), r, bottomBg.top)
    }

}
