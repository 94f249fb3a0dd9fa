/*
 * Builds a scrolling container: a ScrollView fills this layout and holds a vertical LinearLayout,
 * which holds the FiftyToneReviewScroll content, so content taller than the view can scroll.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.customView.FiftyToneReviewScroll

class FiftyToneReviewView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val scroll = ScrollView(context).apply { this@FiftyToneReviewView.addView(this, -1, -1) }
    /**
     * The column matches the ScrollView's width but wraps its height (-2), which lets it grow past
     * the viewport.
     */
    val linear = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        .apply { scroll.addView(this, -1, -2) }
    val fiftyToneReviewScroll = FiftyToneReviewScroll(context).apply {
        linear.addView(this, -1, -2)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Child coordinates are local, so r - l and b - t give this view's own width and height.
        scroll.layout(0, 0, r - l, b - t)
    }
}
