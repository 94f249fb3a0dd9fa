/*
 * A course card built from a large coloured panel with a headline ("Fun interaction and learning")
 * and a subline. A white panel overlaps its lower part and holds three tag chips and a
 * RecyclerView. Every child is created and added as a field initializer, so the declaration order
 * is also the drawing order. onLayout places most children relative to ones already placed, so the
 * order of those layout calls matters.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class CourseCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {

    /**
     * Added first, so every later child draws on top of it.
     */
    val cardBg = View(context).apply { setBackground(getDrawable(R.drawable.course_card_bg_1)) }.also { view -> addView(view,334.dp,344.dp) }


    val cardText1 = TextView(context).apply {
        text = "趣味互动和学习"
        textSize = 17f
        setTextColor(getColor(R.color.white))
        addView(this,-2,-2)
    }

    val cardText2 = TextView(context).apply {
        text = "趣味知识互动性强，学习不再枯燥"
        textSize = 12f
        setTextColor(getColor(R.color.gradient_start))
        addView(this,-2,-2)
    }


    val cardBg2 = View(context).apply {
        setBackground(getDrawable(R.drawable.round_bg_white))
    }.also { addView(it,334.dp,272.dp) }


    /**
     * The three chips read study abroad/postgraduate exam, daily conversation and basics, and
     * differ only in text.
     */
    val roundTips1 = TextView(context).apply {
        text = "留学/考研"
        textSize = 13f
        setPadding(10.dp,9.dp,9.dp,10.dp)
        setBackground(getDrawable(R.drawable.button_bg_gray_1))
        setTextColor(getColor(R.color.main_activity_mine_edit_info_text_color))
        addView(this,-2,-2)
    }
    val roundTips2 = TextView(context).apply {
        text = "日常交流"
        textSize = 13f
        setPadding(10.dp,9.dp,9.dp,10.dp)
        setBackground(getDrawable(R.drawable.button_bg_gray_1))
        setTextColor(getColor(R.color.main_activity_mine_edit_info_text_color))
        addView(this,-2,-2)
    }
    val roundTips3 = TextView(context).apply {
        text = "基础入门"
        textSize = 13f
        setPadding(10.dp,9.dp,9.dp,10.dp)
        setBackground(getDrawable(R.drawable.button_bg_gray_1))
        setTextColor(getColor(R.color.main_activity_mine_edit_info_text_color))
        addView(this,-2,-2)
    }

    val recycler = RecyclerView(context).apply {
        this@CourseCard.addView(this,-1,-2)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // Centred horizontally at the card's top. It is 334dp wide and 344dp tall.
        cardBg.layout(horizontalCenterX(cardBg),0)
        cardText1.layout(cardBg.left+14.dp,cardBg.top+14.dp)
        cardText2.layout(cardText1.left,cardText1.bottom+3.dp)

        // Bottom-aligned with cardBg, so its top lies 344dp - 272dp = 72dp below cardBg's top,
        // which leaves that band of the coloured panel for the two text lines.
        cardBg2.layout(horizontalCenterX(cardBg2),cardBg.bottom-cardBg2.measuredHeight)

        // The chips form one row 23dp below the white panel's top, each starting 14dp after the
        // previous chip's right edge. Their widths come from their text and padding.
        roundTips1.layout(cardBg2.left+16.dp,cardBg2.top+23.dp)
        roundTips2.layout(roundTips1.right+14.dp,roundTips1.top)
        roundTips3.layout(roundTips2.right+14.dp,roundTips1.top)

        val recyclerTop = roundTips1.bottom+20.dp
        // Spans from 16dp inside cardBg to its right edge, which is 318dp of the 334dp, and uses
        // its own measured height.
        recycler.layout(cardBg.left+16.dp,recyclerTop,cardBg.right,recyclerTop+recycler.measuredHeight)
    }
}
