/*
 * Stacks an audio player, a grey hint line and a single-line answer field, each horizontally
 * centred. onMeasure sizes the view to exactly fit that stack and its gaps, and onLayout places
 * each child just below the previous one.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.AudioPlayView

class ListenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val audioPlayView = AudioPlayView(context).apply {
        this@ListenView.addView(this, getDp(303), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val text3 = TextView(context).apply {
        text = "点击播放，在下方输入你的答案"
        textSize = 12f
        setTextColor(Color.parseColor("#CCCDD6"))
        addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val input = EditText(context).apply {
        setBackgroundResource(R.drawable.bg_gray_round16)
        gravity = Gravity.CENTER
        textSize = 14f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
        hint = "在这里输入你的答案"
        maxLines = 1
        // Single-line mode stops Enter from inserting a line break, so the answer stays on one row
        // in the 54dp field.
        isSingleLine = true
        setHintTextColor(getColor(R.color.text_gray))
        addView(this, getDp(303), getDp(54))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 66dp is the sum of the fixed gaps used in onLayout: 20 above the player, 16 below it and
        // 30 below the hint.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec), audioPlayView.measuredHeight
                    + text3.measuredHeight + input.measuredHeight + getDp(66)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each child's top is the previous child's bottom plus a gap, so these calls must stay in
        // stacking order.
        audioPlayView.layout(horizontalCenterX(audioPlayView), getDp(20))
        text3.layout(horizontalCenterX(text3), audioPlayView.bottom + getDp(16))
        input.layout(horizontalCenterX(input), text3.bottom + getDp(30))
    }
}
