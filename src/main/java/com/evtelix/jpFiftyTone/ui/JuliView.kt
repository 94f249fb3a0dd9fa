/*
 * Draws a titled card with three platform tabs above a padded, scrolling content column, and
 * exposes the chosen tab index as LiveData. Each tab's click goes through select, which resets all
 * three tabs to the light style and posts the index. The handler then restyles its own tab, so
 * only the clicked one ends up highlighted. Content belongs in bg, which is nested in scroll,
 * which is nested in sL. Height is derived from sL, and onLayout places the tabs and the hint
 * label at fixed dp offsets from the title image and sL.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class JuliView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val titleImg = ImageView(context).apply {
        Glide.with(this).load(R.mipmap.img_zhongcao_4).into(this)
        adjustViewBounds = true
        addView(this, getDp(271), getDp(67))
    }
    /**
     * Starts at 0 to match xhs, which is created already highlighted; postValue delivers on the
     * main thread later, and if several posts land before delivery, observers see only the last
     * one.
     */
    val currentIndex = MutableLiveData(0)
    val xhs = TextView(context).apply {
        text = "小红书"
        textSize = 18f
        setTextColor(getColor(R.color.white))
        typeface = resources.getFont(R.font.misans_heavy)
        setBackgroundResource(R.drawable.zhongcao_bg_green)
        gravity = Gravity.CENTER_HORIZONTAL
        // select clears all three tabs first, so the two restyling lines must come after it, or
        // this tab would be reset too.
        setOnClickListener {
            select(0)
            setBackgroundResource(R.drawable.zhongcao_bg_green)
            setTextColor(getColor(R.color.white))
        }
        addView(this, CustomLayout.LayoutParams(getDp(84), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setPadding(0, getDp(7), 0, getDp(5))
        })
    }
    val bz = TextView(context).apply {
        text = "B站"
        textSize = 18f
        setTextColor(getColor(R.color.text_black))
        typeface = resources.getFont(R.font.misans_heavy)
        setBackgroundResource(R.drawable.zhongcao_bg_qian_green)
        gravity = Gravity.CENTER_HORIZONTAL
        setOnClickListener {
            select(1)
            setBackgroundResource(R.drawable.zhongcao_bg_green)
            setTextColor(getColor(R.color.white))
        }
        addView(this, CustomLayout.LayoutParams(getDp(84), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setPadding(0, getDp(7), 0, getDp(5))
        })
    }
    val dy = TextView(context).apply {
        text = "抖音"
        textSize = 18f
        setTextColor(getColor(R.color.text_black))
        typeface = resources.getFont(R.font.misans_heavy)
        setBackgroundResource(R.drawable.zhongcao_bg_qian_green)
        gravity = Gravity.CENTER_HORIZONTAL
        setOnClickListener {
            select(2)
            setBackgroundResource(R.drawable.zhongcao_bg_green)
            setTextColor(getColor(R.color.white))
        }
        addView(this, CustomLayout.LayoutParams(getDp(84), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setPadding(0, getDp(7), 0, getDp(5))
        })
    }
    val sL = LinearLayout(context).apply {

        setBackgroundResource(R.drawable.bg_line)

        this@JuliView.addView(this, CustomLayout.LayoutParams(getDp(335), getDp(600)).apply {
            setPadding(getDp(10), getDp(10), getDp(10), getDp(10))

        })
    }
    /**
     * Added inside sL rather than to JuliView, so sL's 600dp height and padding bound the visible
     * scrolling area.
     */
    val scroll = NestedScrollView(context).apply {
        setBackgroundResource(R.drawable.bg_line_2)
        sL.addView(this, CustomLayout.LayoutParams(-1, -1).apply {
            setPadding(getDp(10), getDp(10), getDp(10), getDp(10))
        })
    }
    val bg = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Width -1 matches the scroll view, while height -2 wraps content, so bg can grow taller
        // than the viewport and become scrollable.
        scroll.addView(this, -1, -2)
    }
    val tt = TextView(context).apply {
        text = "滑动查看更多"
        textSize = 12f
        setTextColor(getColor(R.color.white))
        typeface = resources.getFont(R.font.misans_heavy)
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.bg_zhogncao_r)
        addView(this, getDp(105), getDp(28))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 127dp is sL's top: titleImg sits at y 0 with a 67dp height, plus the 60dp gap used in
        // onLayout, so with sL at 600dp the view measures 727dp tall.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getDp(127) + sL.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        titleImg.layout(getDp(17), getDp(0))
        sL.layout(getDp(23), titleImg.bottom + getDp(60))
        // Tabs start 40dp into the image and 26dp below it (y 93); each advances by 84dp width
        // plus an 8dp gap, so xhs starts at 57dp, bz at 149dp and dy at 241dp.
        xhs.layout(titleImg.left + getDp(40), titleImg.bottom + getDp(26))
        bz.layout(xhs.right + getDp(8), xhs.top)
        dy.layout(bz.right + getDp(8), xhs.top)
        // 127 + 509 puts the hint label at 636dp, inside sL's 127–727dp span, so it overlaps the
        // lower part of the card, left-aligned with it.
        tt.layout(sL.left, getDp(127) + getDp(509))
    }

    /**
     * Only clears every tab's highlight and publishes the index; highlighting the chosen tab is
     * left to the caller, as the click handlers do.
     */
    fun select(index: Int) {
        currentIndex.postValue(index)
        xhs.setBackgroundResource(R.drawable.zhongcao_bg_qian_green)
        bz.setBackgroundResource(R.drawable.zhongcao_bg_qian_green)
        dy.setBackgroundResource(R.drawable.zhongcao_bg_qian_green)
        xhs.setTextColor(getColor(R.color.text_black))
        bz.setTextColor(getColor(R.color.text_black))
        dy.setTextColor(getColor(R.color.text_black))
    }

}
