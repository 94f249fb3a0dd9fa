/*
 * Single-choice list of QuestionType titles shown as ReviewCheckBoxItem rows with a checked or
 * unchecked image. Tapping a row clears isCheck on every checked entry, sets it on the tapped one,
 * and rebinds only the rows that changed.
 */
package com.evtelix.jpFiftyTone.adpater

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.ReviewCheckBoxItem
import com.evtelix.jpFiftyTone.http.bean.reviewPageBean.QuestionType

class ReviewAdapter(val list: List<QuestionType>,val context: Context):RecyclerView.Adapter<ReviewAdapter.ViewHolder>() {

    /**
     * Holds the entry id, not the position, and is updated only when a checked row binds. Example:
     * tapping the row at position 2 with id 7 rebinds it through notifyItemChanged(2), which sets
     * whichCheck to 7.
     */
    var whichCheck = 0//用来标记当前选中的是哪一个
    class ViewHolder(view:ReviewCheckBoxItem):RecyclerView.ViewHolder(view){
        val checkBox = view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ReviewCheckBoxItem(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.tag = position
        holder.checkBox.text.text = list[position].title
        if (list[position].isCheck){
            whichCheck = list[position].id
            holder.checkBox.check.setImageResource(R.drawable.check_true)
        }else holder.checkBox.check.setImageResource(R.drawable.check_false)
        // The listener changes the shared list entries themselves, so the selection lives in the
        // QuestionType objects and survives rebinding.
        holder.checkBox.setOnClickListener {
            for (summary in list.withIndex()) {
                if (summary.value.isCheck) {
                    summary.value.isCheck = false
                    notifyItemChanged(summary.index)
                }
            }
            list[position].isCheck = true
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = list.size
}
