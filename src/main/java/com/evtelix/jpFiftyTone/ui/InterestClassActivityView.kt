package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.FloatingTip
import com.evtelix.jpFiftyTone.customView.MyJzvdStd

class InterestClassActivityView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attributeSet, defStyleAttr) {
    /**
     * Elevation 20 draws the back button above the player, which is added later and would
     * otherwise cover it.
     */
    val exit = ImageView(context).apply {
        elevation = 20f
        setImageResource(R.drawable.icon_back_white)
        addView(this, getDp(20), getDp(20))
    }
    val player = MyJzvdStd(context).apply {
        this@InterestClassActivityView.addView(this, getDp(375), getDp(214))
    }

    val tabLayout = RecyclerView(context).apply {
        this@InterestClassActivityView.addView(this, getDp(60), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val recycler = RecyclerView(context).apply {
        this@InterestClassActivityView.addView(this, getDp(315), ViewGroup.LayoutParams.MATCH_PARENT)
    }
    val floatingTip = FloatingTip(context).apply {
        this@InterestClassActivityView.addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val line = View(context).apply {
        setBackgroundColor(getColor(R.color.button_gray_1))
        addView(this, getDp(1), ViewGroup.LayoutParams.MATCH_PARENT)
    }
    val icon = ImageView(context).apply {
        setImageResource(R.drawable.zxkc)
        addView(this, getDp(90), getDp(90))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    /**
     * Order matters: floatingTip, tabLayout, recycler and line read player.top or player.bottom,
     * and recycler and line read tabLayout.right, so those must be laid out first.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        exit.layout(getDp(20), getDp(15))
        player.layout(horizontalCenterX(player), 0)
        // A negative x starts the tip fully off the left edge, 129dp below the player's top.
        floatingTip.layout(-floatingTip.measuredWidth, player.top + getDp(129), true)
        tabLayout.layout(0, player.bottom)
        // Spans from the 60dp tab column to the right and bottom edges; on a 375dp width that is
        // the 315dp it was added with.
        recycler.layout(tabLayout.right, player.bottom, r, b)
        // 1dp divider on the tab column's right edge.
        line.layout(tabLayout.right, player.bottom)
        icon.layout(getDp(16), fromBottom(icon, getDp(60)), true)
    }


}
