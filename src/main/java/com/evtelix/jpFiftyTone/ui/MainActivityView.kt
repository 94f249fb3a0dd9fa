/*
 * Builds the main screen as a CustomLayout: a full-size container for page content, an inflated
 * layout that starts hidden on top of it, and a rounded card near the bottom carrying four
 * labelled tab icons. Children are attached in field order, so later fields draw above earlier
 * ones at equal elevation. They are measured through forEachAutoMeasure and placed by hand in
 * onLayout. There the bar must be laid out before the icons, because the icons read the bar's
 * position.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.MainActivityBottomBarIcon

class MainActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    /**
     * Added first with match_parent (-1) on both axes, so it sits beneath every later child. The
     * explicit receiver is needed because inside apply a bare addView would call the
     * LinearLayout's own method.
     */
    val fragment = LinearLayout(context).apply {
        this@MainActivityView.addView(this, -1, -1)
    }
    /**
     * Inflated with no parent and then attached here. The bare addView resolves to
     * MainActivityView because a plain View has no addView. Starting GONE leaves the LinearLayout
     * container as the visible content layer.
     */
    val realFragment = LayoutInflater.from(context).inflate(R.layout.layout_profagment_sub, null)
        .apply {
            visibility = View.GONE
            addView(this, -1, -1)
        }
    /**
     * Rounded card behind the tabs, sized 335 by 59 dp. Its elevation of 5 is below the icons' 11,
     * so the icons draw on top of it.
     */
    val bottomBarBackground = CardView(context).also {
        it.cardElevation = 5f
        it.radius = 200f
        it.isClickable = true
        addView(it, getDp(335), getDp(59))
    }
    /**
     * Each tab wraps its content (-2) and gets its label and drawable from bindData.
     */
    val home = MainActivityBottomBarIcon(context).also {
        it.bindData("首页", R.drawable.icon_tab_home)
        it.elevation = 11f
        addView(it, -2, -2)
    }
    val probe = MainActivityBottomBarIcon(context).also {
        it.bindData("发现", R.drawable.probe)
        it.elevation = 11f
        addView(it, -2, -2)
    }
    val course = MainActivityBottomBarIcon(context).also {
        it.bindData("课程", R.drawable.fllow)
        it.elevation = 11f
        addView(it, -2, -2)
    }
    val mine = MainActivityBottomBarIcon(context).also {
        it.bindData("我的", R.drawable.me)
        it.elevation = 11f
        addView(it, -2, -2)
    }

    init {
        background = getDrawable(R.drawable.home_bg)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Placed first because every icon below reads bottomBarBackground.top and its bounds. The
        // gap of 40 is raw pixels, not dp: with measuredHeight 2000 and a 177 px bar (59 dp at
        // density 3), the bar's top lands at 1783.
        layout(bottomBarBackground,
            horizontalCenterX(bottomBarBackground),
            measuredHeight - 40 - bottomBarBackground.measuredHeight
        )
        // Both content layers span the full width from the top down to b, so they run behind the
        // bar instead of ending above it.
        fragment.layout(0, 0, measuredWidth, b)
        realFragment.layout(0, 0, measuredWidth, b)

        // Channel check: the xiaomi channel shows three tabs without "probe"
        if("yingyongbao" == "xiaomi"){
            layout(home, home.percentageCenter(bottomBarBackground, 3, 1), bottomBarBackground.top + getDp(10.5))
            layout(course, course.percentageCenter(bottomBarBackground, 3, 2), bottomBarBackground.top + getDp(10.5))
            layout(mine, mine.percentageCenter(bottomBarBackground, 3, 3), bottomBarBackground.top + getDp(10.5))
        }else{
            // The two literals compared above differ, so this four-tab branch is the one that
            // runs. Each icon's position depends only on its own arguments, so call order has no
            // effect. The index arguments run home 1, course 2, probe 3, mine 4, and every icon
            // top sits 10.5 dp below the bar's top.
            layout(home, home.percentageCenter(bottomBarBackground, 4, 1), bottomBarBackground.top + getDp(10.5))
            layout(probe, probe.percentageCenter(bottomBarBackground, 4, 3), bottomBarBackground.top + getDp(10.5))
            layout(course, course.percentageCenter(bottomBarBackground, 4, 2), bottomBarBackground.top + getDp(10.5))
            layout(mine, mine.percentageCenter(bottomBarBackground, 4, 4), bottomBarBackground.top + getDp(10.5))
        }
    }
}
