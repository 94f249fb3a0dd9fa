/*
 * Draws one bottom-bar tab: a 21dp icon over a bold 10sp label, 35dp wide and exactly as tall as
 * both children plus the gap between them. onMeasure sizes the tab from the children's measured
 * heights, onLayout stacks them, and bindData or setIcon fill them.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class MainActivityBottomBarIcon(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CustomLayout(context, attrs, defStyleAttr) {
    private val imageView = ImageView(context)
    private val text = TextView(context).apply {
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.main_activity_bottom_text_color))
        textSize = 10f
    }

    init {
        addView(imageView, getDp(21), getDp(21))
        addView(text, -2, -2)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is icon + 7.5dp + label, the same gap onLayout leaves below the icon, e.g. 21 +
        // 7.5 + 14 = 42.5dp for a 14dp label.
        setMeasuredDimension(getDp(35), getDp(7.5) + text.measuredHeight + imageView.measuredHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layout(imageView, horizontalCenterX(imageView = imageView), 0)
        layout(text, inControlsCenter(text, imageView), imageView.bottom + getDp(7.5))
    }

    fun bindData(text: String, resId: Int) {
        // The qualified receivers are needed because the parameter text shadows the field.
        this@MainActivityBottomBarIcon.text.text = text
        this@MainActivityBottomBarIcon.imageView.setImageResource(resId)
    }

    fun setIcon(resId: Int) {
        imageView.setImageResource(resId)
    }
}
