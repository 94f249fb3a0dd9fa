/*
 * Lays out a quiz screen on an orange background: a header image with a back icon, a white card,
 * and an ExamAnimator parked off-screen. The card holds an answered-count row with a progress bar,
 * a section heading, a divider, a ViewPager2 of questions and a bottom button area. Children are
 * added once in init. onMeasureChildren auto-measures them, then forces exact heights on the card
 * and pager from this view's own height. onLayout positions nearly every child relative to the
 * card, and hideDouble switches the bottom area between one centred button and a previous/next
 * pair.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.adpater.FiftyToneExamAdapter
import com.evtelix.jpFiftyTone.customView.ExamAnimator

class FiftyToneExamView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {

    val topBg = ImageView(context).apply {
        adjustViewBounds = true
        setImageResource(R.mipmap.img_test_50yinbg)
    }
    val back = ImageView(context).apply {
        setImageResource(R.mipmap.icon_nva_back)
    }
    val cardBg = View(context).apply {
        setBackgroundResource(R.drawable.white_card_view)
    }
    val text1 = TextView(context).apply {
        text = "已答题"
        textSize = 14f
        setTextColor(getColor(R.color.text_gray))
    }
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        progressDrawable = getDrawable(R.drawable.fiftytone_practice_pb_bg_orange)
        max = 40
        progress = 1
    }
    val num = TextView(context).apply {
        text = "5/40"
        textSize = 14f
        setTextColor(getColor(R.color.text_black))
    }

    val text2 = TextView(context).apply {
        text = "一、请根据听到的录音，写出对应的假名（每题1分，共10题）"
        textSize = 13f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setLineSpacing(1f, 1.2f)
        setTextColor(getColor(R.color.text_gray))
    }

    val line = View(context).apply {
        setBackgroundColor(Color.parseColor("#EAEAEA"))
    }

    /**
     * The adapter is created on first access, which happens as soon as viewPager below is
     * initialized and sets it as its adapter.
     */
    val viewPagerAdapter: FiftyToneExamAdapter by lazy {
        FiftyToneExamAdapter()
    }

    val viewPager = ViewPager2(context).apply {
        adapter = viewPagerAdapter
    }

    val commit = TextView(context).apply {
        background = getDrawable(R.drawable.button_bg_orange_1)
        text = "下一题"
        setTextColor(getColor(R.color.white))
        textSize = 14f
        gravity = Gravity.CENTER
    }

    val up = TextView(context).apply {
        background = getDrawable(R.drawable.button_bg_black_round_16)
        text = "上一题"
        setTextColor(getColor(R.color.white))
        textSize = 14f
        gravity = Gravity.CENTER
        visibility = GONE
    }

    val down = TextView(context).apply {
        background = getDrawable(R.drawable.button_bg_orange_1)
        text = "下一题"
        setTextColor(getColor(R.color.white))
        textSize = 14f
        gravity = Gravity.CENTER
        visibility = GONE
    }

    val examAnimator = ExamAnimator(context)

    init {
        setBackgroundColor(getColor(R.color.orange))
        addView(topBg, -1, -2)
        addView(back, getDp(24), getDp(24))
        addView(cardBg, getDp(343), -2)
        addView(text1, -2, -2)
        addView(progressBar, getDp(203), getDp(8))
        addView(num, -2, -2)
        addView(text2, getDp(303), -2)
        addView(line, getDp(303), getDp(0.5))
        addView(viewPager, getDp(343), -1)
        addView(commit, getDp(190), getDp(48))
        addView(up, getDp(138), getDp(48))
        addView(down, getDp(138), getDp(48))

        // Added last, so it is drawn above every other child.
        addView(examAnimator, -2, -2)


    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()

        // The card runs from 198 dp, its top in onLayout, to 56 dp above this view's bottom; for a
        // measuredHeight of 800 dp this gives h = 546 dp.
        val h = measuredHeight - getDp(198) - getDp(56)
        cardBg.measure(
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(cardBg.defaultWidthMeasureSpec(this)), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )

        // The pager starts 130 dp below the card top, where the divider sits, so with h = 546 dp
        // it is measured at 416 dp.
        val h2 = h - getDp(130)
        viewPager.measure(
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(viewPager.defaultWidthMeasureSpec(this)), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(h2, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        topBg.layout(horizontalCenterX(topBg), 0)
        back.layout(getDp(16), statusBarHeight + getDp(10))
        cardBg.layout(horizontalCenterX(cardBg), getDp(198))
        text1.layout(cardBg.left + getDp(20), cardBg.top + getDp(22))
        progressBar.layout(text1.right + getDp(8), inControlsVerticalCenter(progressBar, text1))
        num.layout(progressBar.right + getDp(19), inControlsVerticalCenter(num, progressBar))
        text2.layout(horizontalCenterX(text2), cardBg.top + getDp(70))
        line.layout(horizontalCenterX(line), cardBg.top + getDp(130))
        // The pager's bounds are given explicitly, from the divider's bottom to the card's bottom
        // and between the card's left and right edges, instead of coming from its measured size.
        viewPager.layout(cardBg.left, line.bottom, cardBg.right, cardBg.bottom)
        // All three buttons share one top edge, 30 dp plus commit's height above the card's
        // bottom; up and down use commit's measured height, which matches their own 48 dp.
        commit.layout(horizontalCenterX(commit), cardBg.bottom - commit.measuredHeight - getDp(30))
        up.layout(cardBg.left + getDp(25), cardBg.bottom - commit.measuredHeight - getDp(30))
        down.layout(cardBg.right - down.measuredWidth - getDp(25), cardBg.bottom - commit.measuredHeight - getDp(30))

        // A left edge of minus its own width puts the animator just outside this view's left edge,
        // with its bottom 115 dp above this view's bottom.
        examAnimator.layout(-examAnimator.measuredWidth, measuredHeight - getDp(115) - examAnimator.measuredHeight)
    }

    /**
     * hide = true shows only the centred commit button; hide = false shows the up and down pair
     * and hides commit, so after each call only one of the two modes is visible.
     */
    fun hideDouble(hide: Boolean) {
        up.visibility = if (!hide) VISIBLE else GONE
        down.visibility = if (!hide) VISIBLE else GONE
        commit.visibility = if (hide) VISIBLE else GONE
    }
}
