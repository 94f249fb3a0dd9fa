/*
 * Wraps a horizontal RecyclerView that is 335dp wide and as tall as its content. The card sizes
 * itself to exactly that list and places it at its top-left corner; callers supply the adapter
 * through recycler.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.CustomLayout

/**
 * The home's row of interest classes; its adapter (CourseItemRecyclerAdapter) opens
 * InterestClassActivity.
 */
class InterestClassCardView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {
    val recycler = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        this@InterestClassCardView.addView(this, 335.dp, -2)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The incoming specs do not set the final size: width and height are taken from the list's
        // measurement.
        setMeasuredDimension(recycler.measuredWidth, recycler.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        recycler.layout(0, 0)
    }
}
