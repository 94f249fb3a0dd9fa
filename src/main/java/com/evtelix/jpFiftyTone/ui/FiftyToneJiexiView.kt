/*
 * Lays out an answer-review screen: a title row with back and card icons, a filter row with a
 * small square, a label and a counter, then a section heading, a divider and a ViewPager2 backed
 * by FiftyToneExamJieXiAdapter. onMeasureChildren auto-measures the children, then gives the pager
 * an exact height. onLayout chains each row off the row above it, so its calls must keep their
 * order.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.adpater.FiftyToneExamJieXiAdapter

class FiftyToneJiexiView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {


    val title = TextView(context).apply {
        text = "答案解析"
        textSize = 16f
        setTextColor(getColor(R.color.text_black))
    }

    val back = ImageView(context).apply {
        setImageResource(R.mipmap.icon_nva_back)
    }

    val card = ImageView(context).apply {
        setImageResource(R.mipmap.icon_jiexi_datika)
    }

    val cube = View(context).apply {
        setBackgroundResource(R.drawable.bg_gary_round_4)
    }

    val text1 = TextView(context).apply {
        text = "只看错题"
        textSize = 14f
        setTextColor(getColor(R.color.text_black))
    }

    val num = TextView(context).apply {
        text = "1/40"
        textSize = 14f
        setTextColor(getColor(R.color.text_black))
    }

    val text2 = TextView(context).apply {
        text = "一、请根据听到的录音，写出对应的假名（每题1分，共15题）"
        textSize = 12f
        setTextColor(Color.parseColor("#9395A4"))
    }

    val line = View(context).apply {
        setBackgroundColor(Color.parseColor("#EAEAEA"))
    }

    val viewPagerAdapter: FiftyToneExamJieXiAdapter by lazy {
        FiftyToneExamJieXiAdapter()
    }

    val viewPager = ViewPager2(context).apply {
        adapter = viewPagerAdapter
    }

    init {
        addView(title, -2, -2)
        addView(back, getDp(24), getDp(24))
        addView(card, getDp(24), getDp(24))
        addView(cube, getDp(16), getDp(16))
        addView(text1, -2, -2)
        addView(num, -2, -2)

        addView(text2, getDp(343), -2)
        addView(line, getDp(343), getDp(0.5))
        // -1 is MATCH_PARENT, but onMeasureChildren replaces the pager's height with an exact
        // value.
        addView(viewPager, -1, -1)


    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()

        // This leaves 140 dp below the status bar for the header rows; with an 800 dp height and a
        // 24 dp status bar, the pager is measured at 636 dp.
        val h = measuredHeight - statusBarHeight - getDp(140)
        viewPager.measure(
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(viewPager.defaultWidthMeasureSpec(this)), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        title.layout(horizontalCenterX(title), statusBarHeight + getDp(12))
        // back, card, text1 and num take their top from the view they sit beside, so title, cube
        // and text1 must be laid out before the views that depend on them.
        back.layout(getDp(16), inControlsVerticalCenter(back, title))
        card.layout(getDp(16), inControlsVerticalCenter(card, title), true)
        cube.layout(getDp(16), title.bottom + getDp(26))
        text1.layout(cube.right + getDp(8), inControlsVerticalCenter(text1, cube))
        num.layout(getDp(16), inControlsVerticalCenter(num, text1), true)
        // text2 is placed 72 dp below title, not below the filter row; the divider then follows 16
        // dp under text2's own bottom, so a wrapped second line pushes the divider and the pager
        // down.
        text2.layout(horizontalCenterX(text2), title.bottom + getDp(72))
        line.layout(horizontalCenterX(line), text2.bottom + getDp(16))
        // The pager spans the full width, from the divider down to this view's bottom edge,
        // whatever height it was measured at.
        viewPager.layout(0, line.bottom, r - l, b - t)
    }
}
