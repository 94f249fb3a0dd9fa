/*
 * Lays out a word-book screen: a tab strip centred near the top, a back icon and a search icon
 * level with it, and a ViewPager2 filling the rest of the height. After the automatic pass, the
 * pager is measured again with exact specs taken from this view's own measured size minus the
 * strip.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.FiftyToneWriteTabLayout

class WordBooksActivityView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    /**
     * Runs before the child properties below are initialised, because init blocks and initializers
     * execute in declaration order.
     */
    init {

        setBackgroundColor(getColor(R.color.web_bg_color_1))
    }

    val tabLayout: FiftyToneWriteTabLayout = FiftyToneWriteTabLayout(context)
        .also {
            // Fixes the strip's height at 28dp, which sets the pager's top edge and height below.
            it.layoutParams = CustomLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { height = 28.dp }
        }
        .also { addView(it) }
    val viewPager = ViewPager2(context).also { addView(it,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT) }
    val back       = ImageView(context)
        .also { it.setImageResource(R.drawable.icon_back_black) }
        .also { addView(it,20.dp,20.dp) }
    val search      = ImageView(context)
        .also { it.setImageResource(R.drawable.icon_search_word) }
        .also { addView(it,31.dp,31.dp) }

    /**
     * Example: with an 800dp measured height and the 28dp strip, the pager is measured at 800 - 28
     * - 15 = 757dp tall.
     */
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        // The pager fills everything below the tab strip
        viewPager.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight-tabLayout.measuredHeight-15.dp, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        tabLayout.layout(horizontalCenterX(tabLayout),15.dp)
        back.layout(20.dp,back.inControlsVerticalCenter(tabLayout))
        // Starts at the strip's bottom, 15 + 28 = 43dp, so the 757dp pager ends at 800dp.
        viewPager.layout(l,tabLayout.bottom)
        // Must come after back's layout, since its vertical position is read from back.
        search.layout(16.dp,search.inControlsVerticalCenter(back),true)
    }
}
