/*
 * Shows one kana in a fixed 150×150dp card, with a small voice icon in the lower-right corner that
 * callers toggle through showPlayVoice. Children are added in declaration order, so the card
 * background view, added last, is drawn above the image, the text and the icon.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

/**
 * 整个控件的尺寸绝不能发生改变
 * 只能改变说话提示 播放波的这些小控件
 */
class FiftyToneCardView constructor(context:Context,attrs: AttributeSet?=null,defStyleAttr:Int=0):CustomLayout(context,attrs,defStyleAttr) {

    val imageView = ImageView(context).apply {
        setImageDrawable(R.drawable.bg_practice_write_white.getDrawable())
        addView(this,getDp(150),getDp(150))
    }
    val text = TextView(context).apply {
        this.setText("あ")
        this.setTextSize(110f)
        this.setTextColor(R.color.fifty_tone_home_text.getColor())
        addView(this,WRAP_CONTENT,WRAP_CONTENT)
    }
    /**
     * A 23dp icon placed at (123.66, 123.92)dp ends about 146.7dp in, inside the 150dp card.
     */
    val playVoice = ImageView(context).apply {
        this.setBackground(R.drawable.icon_leaning_voice1.getDrawable())
        this.visibility = View.GONE
        addView(this,getDp(23),getDp(23))
    }
    val view = View(context).apply {
        setBackground(R.drawable.fiftytone_main_card_bg.getDrawable())
        addView(this,getDp(150),getDp(150))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The card stays 150×150dp whatever the parent asks and however large the 110sp text
        // measures.
        setMeasuredDimension(getDp(150),getDp(150))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        layout(view,0,0)
        layout(imageView,0, 0)
        layout(text,horizontalCenterX(text),verticalCenterTop(text))
        layout(playVoice,getDp(123.66),getDp(123.92))

    }

    fun showPlayVoice(isShow:Boolean){
        if (isShow)
            playVoice.visibility = View.VISIBLE
        else playVoice.visibility = View.GONE
        invalidate()
    }
}
