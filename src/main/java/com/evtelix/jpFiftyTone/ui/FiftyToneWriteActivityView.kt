/*
 * Hosts a paged writing screen: a close icon at the top left, a tab strip at the top and a
 * ViewPager2 filling the rest. onMeasure is not overridden here, so sizing comes from the base
 * class, with the children measured through forEachAutoMeasure.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.FiftyToneWriteTabLayout

class FiftyToneWriteActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val exit: ImageView
    val topBar: FiftyToneWriteTabLayout
    val viewPager: ViewPager2

    init {
        exit = ImageView(context).apply {
            setImageResource(R.drawable.icon_practice_close)
            addView(this, getDp(22), getDp(22))
        }
        topBar = FiftyToneWriteTabLayout(context).apply {
            // The width wraps its content, but the height is pinned to 28dp.
            layoutParams = CustomLayout.LayoutParams(-2, -2).also { it.height = getDp(28) }
            this@FiftyToneWriteActivityView.addView(this)
        }
        viewPager = ViewPager2(context).apply {
            this@FiftyToneWriteActivityView.addView(this, -1, -1)
        }
    }


    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        exit.layout(getDp(20), getDp(11.5))
        topBar.layout(horizontalCenterX(topBar), getDp(6.5))
        // Child coordinates are relative to this view, so r - l and b - t are its own width and
        // height. The pager spans from the tab strip's bottom to the bottom edge, which needs
        // topBar laid out first.
        viewPager.layout(0, topBar.bottom, r - l, b - t)
    }
}
