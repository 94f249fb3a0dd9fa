package com.evtelix.jpFiftyTone.ui.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.getDp

/** A gap under each word of a book's word list. */
class BookWordItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(getDp(16), 0, getDp(16), getDp(10))
    }
}
