/*
 * Shows a course section: a title with a small tag beside it, a fixed-size course card, then a
 * RecyclerView, stacked top to bottom. onMeasure computes the view's height from these children
 * instead of taking it from the parent's spec. For that reason the recycler is measured without a
 * height limit, and its full height counts toward the section.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.CourseCard

class MainActivityCourseView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    init {
        // Requests full width and a content-sized height. This init block runs before the child
        // initializers below it.
        layoutParams = CustomLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    val studyCourseTitle = TextView(context).apply {
        text = "学习课"
        textSize = 20F
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, WRAP_CONTENT, WRAP_CONTENT)
    }

    val tipsText = TextView(context).apply {
        text = "口碑"
        textSize = 11F
        setPadding(4.dp, 2.dp, 4.dp, 2.dp)
        setTextColor(getColor(R.color.learning_materials_text_color))
        background = getDrawable(R.drawable.learning_materials_bg_1)
        addView(this, WRAP_CONTENT, WRAP_CONTENT)
    }

    val courseCard = CourseCard(context).apply {
        // The receiver is qualified so the card is added to this layout rather than through the
        // CourseCard's own addView.
        this@MainActivityCourseView.addView(this, 334.dp, 344.dp)
    }

    val recycler = RecyclerView(context).apply {
        this@MainActivityCourseView.addView(this, MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
        // An UNSPECIFIED spec with size 0 sets no upper bound, so the recycler's measured height
        // is its own requested height.
        recycler.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces the height set by super while keeping its width. For example, it is the card's
        // 344dp plus the tag and recycler heights plus a fixed 140dp.
        setMeasuredDimension(measuredWidth, courseCard.measuredHeight + tipsText.measuredHeight + recycler.measuredHeight + 140.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(studyCourseTitle, 20.dp, 7.dp, false)
        layout(tipsText, studyCourseTitle.right + 7.dp, inControlsVerticalCenter(tipsText, studyCourseTitle), false)
        layout(courseCard, horizontalCenterX(this, courseCard), tipsText.bottom + 12.dp, false)
        // The recycler is placed below the card, which is placed below the tag. The vertical gaps
        // used in this method add up to 29dp (7, 12 and 10).
        layout(recycler, 20.dp, courseCard.bottom + 10.dp, false)
    }


}
