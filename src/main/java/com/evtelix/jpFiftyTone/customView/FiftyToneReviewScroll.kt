/*
 * Builds a review screen in code: a back icon, a title and a clear icon across the top; a first
 * panel holding a progress view and two buttons; a second panel holding a question-type header and
 * a RecyclerView; then a tip line and a TrainingCampView. onMeasure totals the stacked sections
 * into one height, and onLayout places each child at fixed dp offsets from siblings placed before
 * it.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneReviewScroll: CustomLayout {
    val bg1: View
    val exit: ImageView
    val title: TextView
    val clear: ImageView
    val progress: ProgressBarView
    val startReview: Button
    val jieYeCeShi: Button
    val bg2: View
    val iconTitle: FiftyToneStudyMainIconTitle
    val checkBoxGroup: RecyclerView
    val tips: TextView
    val trainingCampView: TrainingCampView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        background = (R.drawable.home_bg).drawable()
        backgroundColor = (R.color.review_bg_color).color()
        bg1 = View(context).apply {
            background = (R.drawable.review_bg_1).drawable()
            // Fixed 336 x 390 dp. The progress view and both buttons are later placed inside this
            // area, and only this panel's height, not theirs, counts in onMeasure.
            addView(this, 336.dp(), 390.dp())
        }
        exit = ImageView(context).apply {
            setImageResource(R.drawable.icon_back_black)
            addView(this, 25.dp(), 25.dp())
        }
        title = TextView(context).apply {
            text = "复习"
            textSize = 17f
            textColor = (R.color.fifty_tone_home_text).color()
            addView(this)
        }
        clear = ImageView(context).apply {
            setImageResource(R.drawable.clear)
            addView(this, 25.dp(), 25.dp())
        }
        progress = ProgressBarView(context).apply {
            // -1 is LayoutParams.MATCH_PARENT for both width and height.
            addView(this, -1, -1)
        }
        startReview = Button(context).apply {
            text = "开始复习"
            background = (R.drawable.button_radius_gradient1).drawable()
            textColor = (R.color.white).color()
            addView(this, 300.dp(), 48.dp())
        }
        jieYeCeShi = Button(context).apply {
            text = "五十音结业测试"
            background = (R.drawable.button_orange).drawable()
            textColor = (R.color.white).color()
            addView(this, 300.dp(), 48.dp())
        }

        bg2 = View(context).apply {
            background = (R.drawable.review_bg_1).drawable()
            addView(this, 336.dp(), 207.dp())
        }
        iconTitle = FiftyToneStudyMainIconTitle(context).apply {
            setIcon(R.drawable.question_check)
            setTitle("题型选择(单选)")
            layoutParams = LayoutParams(-2, -2).apply {
                setMargins(13.dp(), 32.5.dp(), 0, 0)
            }
            // The this@ label is needed because inside apply the receiver is the child, so an
            // unqualified addView could resolve to the child's own method if it is a ViewGroup.
            this@FiftyToneReviewScroll.addView(this)
        }
        checkBoxGroup = RecyclerView(context).apply {
            // RecyclerView is itself a ViewGroup, so without the label addView would add the
            // RecyclerView to itself instead of to this layout.
            this@FiftyToneReviewScroll.addView(this)
        }
        tips = TextView(context).apply {
            text = "Tips：👉仅随机混合题型作为复习是否完成依据 其他题型作单项突破用"
            textSize = 12f
            textColor = (R.color.fifty_tone_home_text_gray).color()
            // Caps the width at 255 dp so the tip wraps, and the wrapped height then feeds the
            // total in onMeasure.
            maxWidth = 255.dp()
            addView(this)
        }
        trainingCampView = TrainingCampView(context).apply {
            this@FiftyToneReviewScroll.addView(this)
        }
    }

    /**
     * Keeps the width from super.onMeasure and replaces the height. The 70 dp covers the gaps used
     * in onLayout, 14 + 22 + 10 + 4.5 + 13 = 63.5 dp, which leaves 6.5 dp below trainingCampView.
     * Children drawn inside bg1 or bg2 and the top-row icons add nothing, so they must fit within
     * those sections.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height covers the vertically stacked sections plus their spacing
        val height = title.measuredHeight + bg1.measuredHeight + bg2.measuredHeight + tips.measuredHeight + trainingCampView.measuredHeight + 70.dp()
        setMeasuredDimension(measuredWidth, height)
    }

    /**
     * Measures children through forEachAutoMeasure and does not pass the parent's specs on.
     */
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    /**
     * Each child is placed from the bounds of a sibling laid out earlier here, such as
     * title.right, bg1.top or progress.bottom, so moving a line above the one it reads from would
     * use stale coordinates.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        exit.layout(20.dp(), 9.dp())
        title.layout(horizontalCenterX(title), 14.dp())
        clear.layout(title.right + (128.dp()), 9.dp())
        bg1.layout(horizontalCenterX(bg1), title.bottom + (22.dp()))
        progress.layout(horizontalCenterX(progress), bg1.top + (25.dp()))
        startReview.layout(horizontalCenterX(startReview), progress.bottom)
        jieYeCeShi.layout(horizontalCenterX(jieYeCeShi), startReview.bottom + (15.dp()))
        bg2.layout(horizontalCenterX(bg2), bg1.bottom + (10.dp()))
        iconTitle.layout(bg2.left + (13.dp()), bg2.top + (10.dp()))
        // The four-argument View.layout takes the list's bounds straight from bg2, from below the
        // header down to bg2's bottom, whatever size the list measured to.
        checkBoxGroup.layout(bg2.left, iconTitle.bottom, bg2.right, bg2.bottom)
        tips.layout(horizontalCenterX(tips), bg2.bottom + (4.5.dp()))
        trainingCampView.layout(horizontalCenterX(trainingCampView), tips.bottom + (13.dp()))
    }
}
