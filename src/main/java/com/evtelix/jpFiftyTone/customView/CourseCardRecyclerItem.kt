/*
 * Builds a fixed-size course card from five child views created in code: a cover image, a
 * background strip over its lower part, a bold title, a small icon and a description line.
 * Children are added in declaration order, so later ones draw over earlier ones. onMeasure reports
 * 130 × 175 dp whatever the parent's specs are. onLayout places each child from the bounds of one
 * placed before it, so the layout calls must keep their order.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class CourseCardRecyclerItem constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): CustomLayout(context, attrs, defStyleAttr) {
    val image = ImageView(context).also {
        addView(it, getDp(120), getDp(174))
    }
    //下面卡片背景
    val view = View(context).also {
        it.background = getDrawable(R.drawable.course_card_bg_itme)
        // Added after the image, so it draws over it; placed 82 dp below the image top, the 93-dp
        // strip ends at image.top + 175 dp, 1 dp past the 174-dp image.
        addView(it, getDp(120), getDp(93))
    }

    val title = TextView(context).also {
        it.text = "N2高阶学习"
        it.textSize = 12f
        it.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        it.setTextColor(getColor(R.color.learning_materials_text_color))
        addView(it, WRAP_CONTENT, WRAP_CONTENT)
    }

    val icon = ImageView(context).also {
        it.setImageResource(R.drawable.course_recycler_itme_icon)
        addView(it, getDp(10), getDp(10))
    }

    val content = TextView(context).also {
        it.text = "日常对话/商务场合无障碍/动漫生肉"
        it.textSize = 12f
        // Limits the description to 103 dp so it fits inside the 120-dp strip; longer text wraps
        // instead of widening the card.
        it.maxWidth = getDp(103)
        it.setTextColor(getColor(R.color.learning_materials_text_color))
        addView(it, WRAP_CONTENT, WRAP_CONTENT)
    }


    override fun onMeasureChildren(parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDp(130), getDp(175))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(image, horizontalCenterX(this, image), verticalCenterTop(this, image))
        layout(view, horizontalCenterX(this, view), image.top + getDp(82))
        layout(title, view.left + getDp(11), view.top + getDp(7))
        layout(icon, title.right + getDp(8), inControlsVerticalCenter(icon, title))
        layout(content, horizontalCenterX(this, content), title.bottom + getDp(8))
    }
}
