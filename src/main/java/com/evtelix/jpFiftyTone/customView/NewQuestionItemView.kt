/*
 * Draws one answer option: a bold letter, a thin divider and the wrapped answer text, in a
 * 303dp-wide item whose height is the text's height. onMeasureChildren gives the text exactly the
 * width left after the letter, its 24dp margin, the 25dp gap and the divider, and onLayout places
 * the three side by side so the text ends at the item's right edge.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class NewQuestionItemView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    CustomLayout(context, attrs, defStyleAttr) {

    val option = TextView(context).apply {
        text = "A"
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
    }
    val line = View(context).apply {
        setBackgroundColor(getColor(R.color.c_CCCDD6))
    }
    val question = TextView(context).apply {
        text = "These should only be given if specially needed."
        setLineSpacing(getDp(2).toFloat(), 1f)
        textSize = 14f
        // The padding lies inside the question's width, which fills the item from the divider.
        setPadding(getDp(20), getDp(18), getDp(20), getDp(18))
        setTextColor(getColor(R.color.text_gray))
    }

    init {
        background = getDrawable(R.drawable.question_view_item)
        addView(option, -2, -2)
        addView(line, getDp(1), getDp(16))
        addView(question, getDp(283), -2)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
        // E.g. a 10dp letter and 1dp divider leave 303 - 24 - 10 - 25 - 1 = 243dp; this
        // exact-width pass runs after forEachAutoMeasure and replaces the 283dp width set in init.
        val questionWidth = getDp(303) - getDp(24) - option.measuredWidth - getDp(25) - line.measuredWidth
        question.measure(
            View.MeasureSpec.makeMeasureSpec(questionWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height follows the question's wrapped height, padding included, so longer text grows the
        // item.
        setMeasuredDimension(getDp(303), question.measuredHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layout(option, getDp(24), verticalCenterTop(option))
        layout(line, option.right + getDp(25), inControlsVerticalCenter(line, option))
        layout(question, line.right, verticalCenterTop(question))
    }
}
