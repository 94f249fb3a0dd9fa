/*
 * A square top-bar tab: a drawable-backed View sets the size and a bold TextView sits over it. The
 * host switches it with select(), which restores the selected drawable and white text, and
 * unSelect(), which swaps in the unselected drawable and the stored color. A new button starts in
 * the selected look.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneTopBarSelect(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    /**
     * Lets the caller supply the unselected text color at creation; with the primary constructor,
     * color stays 0 until it is assigned.
     */
    constructor(context: Context, color: Int) : this(context) {
        this.color = color
    }

    //未选中时的文字颜色
    var color = 0

    val view: View

    val text: TextView

    init {
        view = View(context).apply {
            background = AppCompatResources.getDrawable(context, R.drawable.fiftytone_topbar_select_bg)
            layoutParams = ViewGroup.LayoutParams(45.dp, 45.dp)
            this@FiftyToneTopBarSelect.addView(this)
        }
        text = TextView(context).apply {
            text = ""
            textSize = 24f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColor(R.color.white))
            addView(this, -2, -2)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measured size is copied from the background view, so a long label can never widen
        // the button.
        setMeasuredDimension(view.measuredWidth, view.measuredHeight)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        view.layout(0, 0)
        text.layout(horizontalCenterX(text), verticalCenterTop(text))
    }

    fun select() {
        view.setBackgroundResource(R.drawable.fiftytone_topbar_select_bg)
        text.setTextColor(getColor(R.color.white))
    }

    fun unSelect() {
        view.setBackgroundResource(R.drawable.fiftytone_topbar_unselect_bg)
        text.setTextColor(color)
    }

    fun setText(string: String) {
        text.text = string
        // Labels of two or more characters, such as a two-kana syllable, drop to size 15 to fit
        // the fixed square; a single character goes back to 24.
        if (string.length > 1) {
            text.textSize = 15f
        } else {
            text.textSize = 24f
        }
    }
}
