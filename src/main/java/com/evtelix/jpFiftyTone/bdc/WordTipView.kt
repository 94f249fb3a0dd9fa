/*
 * A fixed 335 by 74 dp card that shows a word, a label with a colored bar under it, a one-line
 * translation and an icon. Its children are built in property initializers, added in init,
 * auto-measured, and then placed in onLayout, where each position is taken from another child's
 * position. Because of that, the calls in onLayout must stay in their current order. setTheText is
 * the only method that changes the label, and it also resizes the bar to fit the label's text.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.setColor

class WordTipView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    val word = TextView(context).apply {
        textSize = 16f
        if (isInEditMode){
            text = "きれいな | きれいな"
        }
        typeface = context.resources.getFont(R.font.misans_heavy)
        setColor("#141623")
    }

    private val bottomView = View(context).apply {
        setBackgroundColor(getColor(R.color.green))
    }

    val text1 = TextView(context).apply {
        textSize = 14f
        text = "名词·副词"
        setColor("#141623")
    }

    val translation = TextView(context).apply {
        if (isInEditMode){
            text = "优秀的，漂亮的；满意，足够"
        }
        textSize = 14f
        setColor("#8D8D8D")
        // The 180 dp cap, one line and the end ellipsis keep a long translation on a single row
        // inside the card.
        maxWidth = getDp(180)
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    val enterIcon = ImageView(context).apply {
        setImageResource(R.drawable.icon_beici_next)
    }


    init {
        setBackgroundResource(R.drawable.button_bg_gray_12)
        addView(word, -2, -2)
        // The bar starts 63 dp wide by 4 dp tall, and setTheText later replaces that width.
        addView(bottomView,getDp(63), getDp(4))
        addView(text1, -2, -2)
        addView(translation, -2, -2)
        addView(enterIcon,getDp(20), getDp(20))
    }

    /**
     * Measures the string with a new paint that has only the label's pixel text size set, then
     * truncates the result. A width of 62.7 px becomes a bar 62 px wide.
     */
    fun setTheText(string: String) {
        text1.text = string
        val paint = TextPaint()
        paint.textSize = text1.textSize
        val measureText = paint.measureText(string)
        bottomView.layoutParams.width = measureText.toInt()
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The superclass measure runs first so that the children get measured, and then the card's
        // own size is fixed no matter what the parent spec asks for.
        setMeasuredDimension(getDp(335), getDp(74))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(word, getDp(16), getDp(12))
        // The label's top comes from word.bottom, so the word has to be laid out before it.
        layout(text1, getDp(16), word.bottom + getDp(8))
        layout(bottomView, text1.left, text1.top + getDp(16))
        // Puts the translation 16 dp to the right of the label and centers it vertically on the
        // label.
        layout(translation, text1.right + getDp(16), inControlsVerticalCenter(translation, text1))
        layout(
            enterIcon,
            getDp(20),
            verticalCenterTop(this,enterIcon),
            wrap = true
        )
    }

}
