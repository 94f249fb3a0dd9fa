package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.CustomLayout

class WordTwoFragmentView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val tab: RecyclerView = RecyclerView(context).also { addView(it,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) }
    val wordsBookList = RecyclerView(context).also { addView(it,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT) }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        tab.layout(17.dp,15.dp)
        // Relies on tab being laid out first: the list starts 10dp below tab's bottom, e.g. 15dp
        // top + tab height + 10dp, and stretches to the view's own width and height.
        wordsBookList.layout(0,tab.bottom+10.dp,r - l,b - t)
    }
}
