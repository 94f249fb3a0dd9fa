/*
 * Lays out a question screen. It uses the same welcome header, picture and speech bubble as the
 * progress and materials views, with its own bubble text, followed by four answer buttons in a
 * two-by-two grid. Every view is built once as a field and added in init, either at a fixed size
 * or at -2 (WRAP_CONTENT). Each view is measured through forEachAutoMeasure and positioned in
 * onLayout relative to views placed before it.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class RegisterView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {
    val guideText = TextView(context).apply{
        text = "欢迎使用冲鸭日语，将为你提供定制化服务"
        textSize = 15f
        setTextColor(getColor(R.color.rainbow_text))
    }
    val peoplePic = ImageView(context).apply{
        setImageResource(R.drawable.pic_guide)
    }
    val toastBg = ImageView(context).apply{
        setImageResource(R.drawable.bg_dialog_box)
    }
    val toastText = TextView(context).apply{
        text = "1.你现在的日语基础？"
        textSize = 15f
        setTextColor(getColor(R.color.white))
    }
    /**
     * Every answer button gets the same bg_view background, text size and color, and init sizes
     * each one to 150.dp by 60.dp.
     */
    val button1 = Button(context).apply{
        background = getDrawable(R.drawable.bg_view)
        text = "零基础"
        textSize = 14f
        setTextColor(getColor(R.color.fifty_tone_home_text))
    }
    val button2 = Button(context).apply{
        background = getDrawable(R.drawable.bg_view)
        text = "零基础"
        textSize = 14f
        setTextColor(getColor(R.color.fifty_tone_home_text))
    }
    val button3 = Button(context).apply{
        background = getDrawable(R.drawable.bg_view)
        text = "零基础"
        textSize = 14f
        setTextColor(getColor(R.color.fifty_tone_home_text))
    }
    val button4 = Button(context).apply{
        background = getDrawable(R.drawable.bg_view)
        text = "零基础"
        textSize = 14f
        setTextColor(getColor(R.color.fifty_tone_home_text))
    }

    init {
        setBackgroundResource(R.drawable.home_bg)
        addView(guideText,-2,-2)
        addView(peoplePic,138.dp,276.dp)
        addView(toastBg,185.dp,58.dp)
        addView(toastText,-2,-2)
        addView(button1,150.dp,60.dp)
        addView(button2,150.dp,60.dp)
        addView(button3,150.dp,60.dp)
        addView(button4,150.dp,60.dp)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        guideText.layout(horizontalCenterX(guideText),65.dp)
        peoplePic.layout(25.dp,guideText.bottom + 12.5.dp)
        toastBg.layout(peoplePic.right,guideText.bottom + 88.dp)
        toastText.layout(inControlsCenter(toastText,toastBg),inControlsVerticalCenter(toastText,toastBg))
        // In the first row, button1 starts at x 34.dp and ends at about 184.dp, so button2 starts
        // 13.dp later at about 197.dp. The row's top is 43.dp under the picture.
        button1.layout(34.dp,peoplePic.bottom + 43.dp)
        button2.layout(button1.right + 13.dp,peoplePic.bottom + 43.dp)
        // The second row copies the first row's left edges and starts 30.dp below its bottom,
        // which puts it about 43 + 60 + 30 = 133.dp under the picture.
        button3.layout(button1.left,button1.bottom + 30.dp)
        button4.layout(button2.left,button2.bottom + 30.dp)
    }
}
