/*
 * Builds a fixed-size confirmation card in code: an image, a heading, a hint line and two buttons
 * side by side. Children are added once in init, measured by the inherited auto-measure helper,
 * and stacked in onLayout, where each row's top comes from the bottom of the row above.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneDialogView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {


    val imageView = ImageView(context).apply {
        setImageResource(R.drawable.practice_dialog_image)
    }
    val text = TextView(context).apply {
        text = "等等，先别走呀\uD83D\uDE2D"
        textSize = 20f
        setTextColor(getColor(R.color.fifty_tone_home_text))
    }
    val tips = TextView(context).apply {
        text = "离开本次不计算成绩哦～"
        textSize = 15f
        setTextColor(getColor(R.color.fifty_tone_home_text_gray))
    }

    val exit = Button(context).apply {
        text = "残忍退出"
        setTextColor(getColor(R.color.fifty_tone_home_text_study))
        background = getDrawable(R.drawable.button_bg_gray_1)
    }
    val keep = Button(context).apply {
        text = "继续测试"
        setTextColor(getColor(R.color.white))
        background = getDrawable(R.drawable.button_bg_blue_1)
    }

    init {
        background = getDrawable(R.drawable.bg_view)

        addView(imageView, getDp(140), getDp(140))
        addView(text, -2, -2)
        addView(tips, -2, -2)
        addView(exit, getDp(110), getDp(42))
        addView(keep, getDp(110), getDp(42))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This runs after super, so it replaces whatever size was recorded there: the card is
        // always 290 by 333 dp, whatever the parent's specs.
        setMeasuredDimension(getDp(290), getDp(333))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        imageView.layout(horizontalCenterX(imageView), getDp(31))
        // This reads imageView.bottom, which only holds its final value once imageView.layout
        // above has run, so these calls must keep this order.
        text.layout(horizontalCenterX(text), imageView.bottom + getDp(15.5))
        tips.layout(horizontalCenterX(tips), text.bottom + getDp(8))
        exit.layout(getDp(25), tips.bottom + getDp(19))
        keep.layout(exit.right + getDp(14.5), tips.bottom + getDp(19))
    }


}
