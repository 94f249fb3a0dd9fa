package com.evtelix.jpFiftyTone.ui.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.getDp

/** A gap after each book type of the type row. */
class BookTypeItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(getDp(8), getDp(8), getDp(8), getDp(8))
    }
}
