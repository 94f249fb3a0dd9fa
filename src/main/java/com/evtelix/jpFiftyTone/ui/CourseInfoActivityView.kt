/*
 * Lays out a course page: a video player at the top, a tab strip directly under it, a pager
 * filling the remaining height, a back icon over the player's corner and a trial button floating
 * near the bottom. Measuring first runs forEachAutoMeasure so the player and tab heights are
 * known, then re-measures the pager to what is left. onLayout chains the same way, placing the
 * tabs at the player's bottom and the pager at the tabs' bottom.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.MyJzvdStd
import com.evtelix.jpFiftyTone.setColor

class CourseInfoActivityView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CustomLayout(context, attrs, defStyleAttr) {
    val exit = ImageView(context).apply {
        setImageResource(R.drawable.icon_back_white)
        // Raised by elevation because it is laid out at 20dp,15dp, inside the player's area, and
        // must draw above it.
        elevation = 20f
    }.also { addView(it, 20.dp, 20.dp) }

    val player = MyJzvdStd(context).apply {
        layoutParams = CustomLayout.LayoutParams(375.dp,212.dp).apply {
            setMargins(20.dp,9.5.dp,0,0)
        }
    }.also { addView(it) }

    val tabLayout = TabLayout(context).apply {
        setSelectedTabIndicator(R.drawable.course_indictor)
    }.also { addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    val viewPager = ViewPager2(context).also {
        addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    val button = Button(context).apply {
        text = "免费试学"
        textSize = 18f
        visibility = View.VISIBLE
        typeface = this.resources.getFont(R.font.misans_heavy)
        setColor("#FBDB8F")
        background = getDrawable(R.drawable.button_bg_black_round_16)
    }.also { addView(it, 262.dp, 54.dp) }


    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        // Pager height is this view's measured height less the player and tab heights, e.g. 1600px
        // minus 636px and 144px leaves 820px.
        viewPager.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(measuredHeight - (player.measuredHeight + tabLayout.measuredHeight),heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        exit.layout(20.dp, 15.dp)
        player.layout(horizontalCenterX(player),0)

        tabLayout.layout(0,player.bottom)
        viewPager.layout(l,tabLayout.bottom,r,b)

        // The button's bottom edge sits 28dp above b, so it overlaps the pager, which runs all the
        // way to b.
        button.layout(horizontalCenterX(button),b - 28.dp - button.measuredHeight)
    }

}
