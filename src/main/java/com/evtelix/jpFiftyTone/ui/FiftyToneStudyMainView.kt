/*
 * Lays out a study screen with absolute positions: a centered title between back and share icons,
 * a tab bar centered below that row, and a ViewPager2 under the tabs. Measuring fixes the tab bar
 * first and then gives the pager exactly the height left, so the pager ends at this view's bottom.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.FiftyToneTabLayout

class FiftyToneStudyMainView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val title = TextView(context).apply { text = "" }
        .apply { textSize = 20f }
        .apply { setTextColor(getColor(R.color.fifty_tone_home_text)) }
        .apply { addView(this, -2, -2) }
    val exit = ImageView(context).apply { setImageResource(R.drawable.icon_back_black) }
        .apply { addView(this, 25.dp, 25.dp) }
    val share = ImageView(context).apply { setImageResource(R.drawable.icon_learning_share) }
        .apply { addView(this, 25.dp, 25.dp) }
    val topBar = FiftyToneTabLayout(context).apply { this@FiftyToneStudyMainView.addView(this, -1, -2) }
    val viewPager = ViewPager2(context).apply { this@FiftyToneStudyMainView.addView(this, -1, -1) }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
        // Re-measures the tab bar with width capped at 375dp and height held at the value it
        // already has, so only its width can change here.
        topBar.measure(
            View.MeasureSpec.makeMeasureSpec(375.dp, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(topBar.measuredHeight), View.MeasureSpec.EXACTLY)
        )
        // The pager takes the height left below the header and the tab bar
        viewPager.measure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                measuredHeight - (topBar.measuredHeight + exit.measuredHeight + 42.dp),
                View.MeasureSpec.EXACTLY
            )
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        title.layout(horizontalCenterX(title), 20.dp)
        exit.layout(12.dp, 20.dp)
        share.layout(333.dp, 20.dp)
        topBar.layout(horizontalCenterX(topBar), exit.bottom + 22.dp)
        // topBar.bottom is 20dp + exit height + 22dp + tab height, and those 42dp of gaps are the
        // ones subtracted in onMeasureChildren. Example at 3px per dp: 800px tall, 75px icon,
        // 120px tabs and 126px of gaps give a 479px pager running from 321px to 800px.
        viewPager.layout(0, topBar.bottom, measuredWidth, topBar.bottom + viewPager.measuredHeight)
    }
}
