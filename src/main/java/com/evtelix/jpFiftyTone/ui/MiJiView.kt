/*
 * Shows a title image above a rounded RecyclerView card, with the card tucked slightly under the
 * title. Both children are measured by forEachAutoMeasure. onMeasure then derives the view's own
 * size from their measured sizes, and onLayout offsets them by fixed dp amounts.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.adpater.ZhongCaoAdapter

class MiJiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val recycler = RecyclerView(context).apply {
        
        // An adapter and layout manager are set only in edit mode, so a layout preview shows rows;
        // at runtime none is set here.
        if(isInEditMode) {
            adapter = ZhongCaoAdapter()
            layoutManager = LinearLayoutManager(context)
        }

        setBackgroundResource(R.drawable.zhongcao_bg_round_16)
        
        // 20 dp of bottom padding inside the rounded background. The width is fixed at 335 dp and
        // the height wraps content.
        setPadding(0,0,0, getDp(20))
        this@MiJiView.addView(this, CustomLayout.LayoutParams(getDp(335), -2))
    }

    val title = ImageView(context).apply {
        
        setImageResource(R.mipmap.img_zhongcao_title2)

        addView(this, getDp(258), getDp(58) )
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width value 17 + 6 + recycler width is the recycler's right edge. getDefaultSize
        // returns that value only for an UNSPECIFIED spec and otherwise returns the spec's size.
        // The height ignores the spec: title 58 dp plus recycler 300 dp gives 358 dp, which is 6
        // dp past the recycler's real bottom at 352 dp.
        setMeasuredDimension(
            View.getDefaultSize(getDp(17) + getDp(6) + recycler.measuredWidth, widthMeasureSpec),
            title.measuredHeight + recycler.measuredHeight
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(title, getDp(17), 0)
        // Starting at 52 dp puts the recycler 6 dp above the title's bottom, so the two overlap.
        // The title was added later, so it draws over the recycler.
        layout(recycler, title.left + getDp(6), getDp(52))
    }

}
