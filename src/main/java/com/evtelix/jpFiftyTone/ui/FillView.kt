/*
 * Fill-in-the-blank question view with a bold instruction at the top left and a fixed 303×54dp
 * single-line input below it. onMeasure sizes the view from its two children plus the fixed gaps
 * that onLayout uses, so the gaps and the extra height must change together.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

/**
 * 填空题View
 */
class FillView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val text1 = TextView(context).apply {
        this.text = "点击播放，在下方输入你的答案"
        this.textSize = 16f
        this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        this.setTextColor(getColor(R.color.text_black))
        // Adds 14px of extra spacing per line on top of a 1.2 line-height multiplier.
        setLineSpacing(14f, 1.2f)

    }
    val input=EditText(context).apply {
        this.setBackgroundResource(R.drawable.bg_gray_round16)
        this.gravity=Gravity.CENTER
        this.textSize=14f
        this.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
        this.setTextColor(getColor(R.color.text_black))
        this.hint="在这里输入你的答案"
        this.maxLines=1
        this.setSingleLine()
        this.setHintTextColor(getColor(R.color.text_gray))
    }

    init {
        addView(text1,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
        addView(input,303.dp,54.dp)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }



    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after super.onMeasure so the children already have measured heights; the 60dp
        // equals the 20dp top offset plus the 40dp gap in onLayout. Width is the spec size in
        // whatever mode the spec has.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), text1.measuredHeight+input.measuredHeight + 60.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        layout(text1, 20.dp, 20.dp)
        // Input x comes from horizontalCenterX, and it sits 40dp below the instruction's bottom.
        layout(input, horizontalCenterX(input), text1.bottom + 40.dp)
    }

}
