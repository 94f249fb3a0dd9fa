/*
 * A fixed-size tab cell with a label laid over a highlight background. The highlight starts GONE
 * and the label starts in the resource color. FiftyToneWriteTabLayoutListener later toggles both
 * through view and setTextColor.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneWriteTabLayoutSelect(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    val view: View

    private val text: TextView

    init {
        view = View(context).apply {
            background = ResourcesCompat.getDrawable(resources, R.drawable.tablayout_select_bg, resources.newTheme())
            layoutParams = ViewGroup.LayoutParams(66.dp, 31.dp)
            // Hidden until the tab is selected, so unselected tabs show only the label.
            visibility = View.GONE
            addView(this)
        }
        text = TextView(context).apply {
            text = "あ"
            textSize = 12f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this, -2, -2)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Always reports 70 by 33, whatever the specs or children say, which leaves a margin
        // around the 66 by 31 highlight.
        setMeasuredDimension(70.dp, 33.dp)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        view.layout(horizontalCenterX(view), verticalCenterTop(view))
        text.layout(horizontalCenterX(text), verticalCenterTop(text))
    }

    /**
     * true gives opaque black for the selected tab; false gives black at alpha 0x4D, about 30
     * percent, for the others.
     */
    fun setTextColor(b: Boolean) {
        if (b) {
            this.text.setTextColor(Color.parseColor("#ff000000"))
        } else {
            this.text.setTextColor(Color.parseColor("#4D000000"))
        }
    }

    fun setText(string: String) {
        this.text.text = string
    }

}
