/*
 * A settings row of fixed 60dp height holding a label, an arrow icon and two optional right-side
 * views, a text and a switch, which start hidden. Callers change the label and right text and
 * toggle the optional views through the setters, and the switch is public so callers can reach it
 * directly.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class SettingItem(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {
    private val content: TextView
    private val arrow: ImageView
    private val rightText: TextView
    val switch: SwitchCompat

    init {
        content = TextView(context)
        content.text = "清理缓存"
        content.textSize = 15f
        content.setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(content, WRAP_CONTENT, WRAP_CONTENT)
        arrow = ImageView(context)
        arrow.setImageResource(R.drawable.icon_arrow)
        addView(arrow, getDp(14), getDp(14))
        rightText = TextView(context)
        // Default text that shows only after rightTextShow(true); setRightText replaces it.
        rightText.text = "234M"
        rightText.textSize = 13f
        rightText.visibility = GONE
        rightText.setTextColor(getColor(R.color.recycler_text))
        addView(rightText, WRAP_CONTENT, WRAP_CONTENT)
        switch = SwitchCompat(context)
        switch.visibility = GONE
        addView(switch, WRAP_CONTENT, WRAP_CONTENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        children.forEachAutoMeasure(this){index, child, width -> }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the width from the superclass measure and forces the height to 60dp.
        setMeasuredDimension(measuredWidth,getDp(60))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(content, getDp(29), verticalCenterTop(content))
        layout(arrow, getDp(20), verticalCenterTop(arrow),wrap = true)
        // rightText and switch get identical placement arguments, so which of them appears there
        // depends on the show toggles.
        layout(rightText, getDp(40), verticalCenterTop(rightText),wrap = true)
        layout(switch,getDp(40), verticalCenterTop(switch),wrap = true)
    }

    fun setContentText(text: String){
        content.text = text
    }

    fun setRightText(text: String){
        rightText.text = text
    }
    fun rightTextShow(show: Boolean){
        // Toggles only rightText; neither toggle changes the arrow.
        if (show)rightText.visibility = VISIBLE else rightText.visibility = GONE
    }

    fun switchShow(show: Boolean){
        if (show)switch.visibility = VISIBLE else switch.visibility = GONE
    }

}
