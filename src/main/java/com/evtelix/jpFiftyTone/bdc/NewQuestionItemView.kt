/*
 * Draws one answer option as a row 56dp high and as wide as its parent allows. The option text
 * sits 20dp from the left and the 20dp icon 16dp in, both centred vertically.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

/**
 * One option row of the memorising screen: the option text and, once answered, a right/wrong icon.
 */
class NewQuestionItemView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    val question = TextView(context).apply {
        textSize = 15f
        // Long options are cut off after two lines.
        maxLines = 2
        setTextColor(getColor(R.color.text_black))
    }
    val img = ImageView(context)

    init {
        background = getDrawable(R.drawable.beici_question_view_item)
        addView(question, -2, -2)
        addView(img, getDp(20), getDp(20))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is fixed at 56dp whatever the text measures; width is the size of the incoming
        // spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getDp(56))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        question.layout(getDp(20), verticalCenterTop(question))
        img.layout(getDp(16), verticalCenterTop(img), true)
    }
}
