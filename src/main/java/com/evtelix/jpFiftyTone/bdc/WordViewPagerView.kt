/*
 * Lays out the body of one quiz question: a voice icon, a question text, a SingleChoiceView and a
 * button, each centered horizontally. The icon and the question text share the same 134 dp top,
 * and the question starts GONE. The choices hang below the icon, and the button is placed relative
 * to the bottom edge with fromBottom.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.setColor

class WordViewPagerView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    val voiceIcon = ImageView(context).apply {
        background = getDrawable(R.drawable.dbc_frame)
    }

    val question = TextView(context).apply {
        // The question starts GONE and occupies the same slot as the voice icon.
        visibility = GONE
        textSize = 26f
        typeface = context.resources.getFont(R.font.misans_heavy)
    }


    val choiceView = SingleChoiceView(context)

    val button = TextView(context).apply {
        text = "忘记了🤔"
        setColor("#7565EE")
        setBackgroundResource(R.drawable.button_bg_white_12)
        gravity = Gravity.CENTER
    }

    init {
        setBackgroundColor(Color.parseColor("#F8F8F8"))
        addView(voiceIcon, getDp(50), getDp(50))
        addView(question, -2, -2)
        addView(choiceView, -1, -2)
        addView(button, getDp(128), getDp(44))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(voiceIcon, horizontalCenterX(this,voiceIcon), getDp(134))
        layout(question, horizontalCenterX(this,question), getDp(134))
        // The choices are anchored to the icon's bottom at 134 plus 50 plus 68, which is 252 dp,
        // whether or not the question is visible.
        layout(choiceView, horizontalCenterX(this,choiceView), voiceIcon.bottom + getDp(68))
        // The button's top is computed by fromBottom with a 20 dp offset.
        layout(button, horizontalCenterX(this,button),
            fromBottom(this,button, getDp(20)))
    }

}
