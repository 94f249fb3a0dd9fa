/*
 * Shows a section with a large title above a RecyclerView. The height comes from the two
 * children's measured heights plus fixed spacing, so the children must already be measured when
 * setMeasuredDimension reads them. The width is whatever size the parent's spec carries. No
 * adapter or layout manager is set on the recycler here.
 */
package com.evtelix.jpFiftyTone.customView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

@SuppressLint("ViewConstructor")
class NumberAndDateViewItem(context: Context, attrs: AttributeSet? = null, defStyle:Int = 0) : CustomLayout(context, attrs, defStyle) {
    val title = TextView(context).apply {
        text = "星期"
        textSize = 24f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, wrap, wrap)

    }
    val recycler = RecyclerView(context).apply {
        // Every item, including the last in a row or column, gets 8 dp of space below it and to
        // its right.
        addItemDecoration(object :RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.bottom = getDp(8)
                outRect.right = getDp(8)
            }
        })
        // The qualified this is needed because inside apply the receiver is the RecyclerView, and
        // a plain addView would add the view to itself.
        this@NumberAndDateViewItem.addView(this, wrap, wrap)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is title + recycler + 40 dp, where the 40 covers the 20 dp top margin and the 17
        // dp gap set in onLayout and leaves 3 dp under the list. For example, a 32 dp title and a
        // 200 dp list give 272 dp.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), title.measuredHeight + recycler.measuredHeight + getDp(40))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        title.layout(getDp(16), getDp(20))
        recycler.layout(getDp(16), title.bottom + getDp(17))
    }


}
