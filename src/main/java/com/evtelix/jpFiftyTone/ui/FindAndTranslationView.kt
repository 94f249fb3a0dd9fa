/*
 * Translation screen layout: a language row (中文, swap icon, 日文), a 340×200dp input box, a start
 * button, a result title, and a result panel holding selectable bold text and an initially hidden
 * play icon. Children are built in field initializers and added in init. The panel background
 * viewBg is added before translationText and playIcon, so those two draw on top of it. onLayout
 * anchors everything on changeIcon and then on views placed earlier in the same pass: the labels
 * sit on either side of the icon, and each later view is positioned from an edge of an earlier
 * one.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FindAndTranslationView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    CustomLayout(context, attrs, defStyleAttr) {

    val leftText=TextView(context).apply {
        text="中文"
        textSize=12f
        setTextColor(getColor(R.color.fifty_tone_home_text))
    }

    val rightText=TextView(context).apply {
        text="日文"
        textSize=12f
        setTextColor(getColor(R.color.fifty_tone_home_text))
    }
    val changeIcon=ImageView(context).apply {
        this.setImageResource(R.drawable.icon_translate)
    }
    val input=EditText(context).apply {
        this.background=getDrawable(R.drawable.input_edittext_bg)
        this.hint="输入翻译的文字"
        this.gravity=this.top
        this.setPadding(15.dp,15.dp,15.dp,15.dp)
    }

    val button=Button(context).apply {
        background=getDrawable(R.drawable.button_radius_gradient1)
        text="开始翻译"
        textSize=16f
        setTextColor(getColor(R.color.white))
    }

    val titleText=TextView(context).apply {
        text="翻译结果"
        textSize=16f
        setTextColor(getColor(R.color.fifty_tone_home_text_study))
    }

    val viewBg=View(context).apply {
        background=getDrawable(R.drawable.input_edittext_bg)
    }

    val playIcon=ImageView(context).apply {
        this.background=getDrawable(R.drawable.icon_leaning_voice1)
        // Starts GONE.
        visibility=GONE
    }

    val translationText=TextView(context).apply {
        text=""
        textSize=20f
        typeface= Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.fifty_tone_home_text))
        // 308dp equals the 340dp panel width minus the 16dp inset on each side, so long results
        // wrap inside viewBg.
        maxWidth=308.dp

        // Selectable so the user can copy the result.
        setTextIsSelectable(true)
    }

    init {
        addView(leftText,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
        addView(rightText,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
        addView(changeIcon,24.dp,17.dp)
        addView(input,340.dp,200.dp)
        addView(button,150.dp,44.dp)
        addView(titleText,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
        addView(viewBg,340.dp,200.dp)
        addView(playIcon,25.dp,25.dp)
        addView(translationText,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)

    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        layout(changeIcon,horizontalCenterX(changeIcon),10.dp)
        // x = changeIcon.left − 20dp − leftText width, which puts the label's right edge 20dp left
        // of the icon; y comes from inControlsVerticalCenter with changeIcon.
        layout(leftText,changeIcon.left-20.dp-leftText.measuredWidth,inControlsVerticalCenter(leftText,changeIcon))

        layout(rightText,changeIcon.right+20.dp,inControlsVerticalCenter(rightText,changeIcon))
        layout(input,horizontalCenterX(input),changeIcon.bottom+21.dp)

        // Top = input.bottom − half the button height, so the 44dp button straddles the input's
        // bottom edge by 22dp each way.
        layout(button,horizontalCenterX(button),input.bottom-button.measuredHeight/2)
        // Aligned 6dp inside the input's left edge, 50dp below the button.
        layout(titleText,input.left+6.dp,button.bottom+50.dp)

        layout(viewBg,horizontalCenterX(viewBg),titleText.bottom+10.dp)
        // Text starts 16dp in from the panel's top-left corner, matching the inset used for
        // maxWidth.
        layout(translationText,viewBg.left+16.dp,viewBg.top+16.dp)

        // Puts the play icon's right and bottom edges 24dp inside the panel's bottom-right corner.
        layout(playIcon,viewBg.right-24.dp-playIcon.measuredWidth,viewBg.bottom-24.dp-playIcon.measuredHeight)

    }
}
