/*
 * Lays out a study list screen: a back icon, a TopBar near the top and a vertically scrolling
 * RecyclerView below it. The children are added in init, measured through forEachAutoMeasure and
 * positioned in onLayout. This view keeps the size the base class measures for it.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.TopBar

class FiftyToneStudyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val exit: ImageView
    val topBar: TopBar
    val recycler: RecyclerView

    init {
        setBackgroundColor(resources.getColor(R.color.fifty_tone_study_bg, resources.newTheme()))
        exit = ImageView(context).apply {
            setImageResource(R.drawable.icon_back_white)
            addView(this, getDp(25), getDp(25))
        }
        topBar = TopBar(context).apply {
            this@FiftyToneStudyView.addView(this)
        }
        recycler = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // -2 by -1 is wrap-content width and match-parent height. onLayout then sets all four
            // edges explicitly.
            this@FiftyToneStudyView.addView(this, -2, -1)
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        topBar.layout(horizontalCenterX(topBar), getDp(7))
        // The left edge comes from the centring helper, and the right edge sits 21.9dp in from
        // this view's width. The list runs from 20dp below the top bar down to the bottom, so
        // topBar must be laid out before it.
        recycler.layout(horizontalCenterX(recycler), topBar.bottom + getDp(20), measuredWidth - getDp(21.9), measuredHeight)
        exit.layout(getDp(14), getDp(10))
    }
}
