/*
 * Shows an answer card as a grid of title rows (AnswerCardTitle) and numbered square cells whose
 * background drawable comes from each Bean's BlockColor. setData replaces the whole list and
 * redraws it. getItemViewType turns each Bean's Type into the view type that onCreateViewHolder
 * and onBindViewHolder branch on. A tapped cell reports its Bean's position field to the listener,
 * and getSpan gives a title five columns and a cell one.
 */
package com.evtelix.jpFiftyTone.adpater

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.AnswerCardTitle
import com.evtelix.jpFiftyTone.dp

class AnalysisCardAdapter : RecyclerView.Adapter<AnalysisCardAdapter.ViewHolder>() {

    /**
     * color holds a drawable resource id, not a color value; bind loads it as the cell background.
     */
    enum class BlockColor(
        val color: Int
    ) { RED(R.drawable.block_red_14), GREEN(R.drawable.block_green_14), BLUE(R.drawable.block_blue_14), DEFAULT(R.drawable.block_white_14) }

    /**
     * position is the number printed in the cell and sent on click, separate from the adapter
     * index; a null blockColor falls back to the DEFAULT drawable when the background is picked.
     */
    data class Bean(val position: Int, val type: Type, var blockColor: BlockColor? = BlockColor.DEFAULT, var isShowTag:Boolean = false,var title: String? = "")

    /**
     * These type values double as RecyclerView view types, so they must stay distinct.
     */
    enum class Type(val type: Int) {
        TITLE(0), VIEW(1)
    }

    interface OnAnswerClick {
        fun onClick(position: Int)
    }

    private var onAnswerClick: OnAnswerClick? = null

    private val list = ArrayList<Bean>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Any view type other than TITLE's value gets a plain TextView, which bind later styles as a
     * cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            if (viewType == Type.TITLE.type) {
                AnswerCardTitle(parent.context)
            } else {
                TextView(parent.context)
            }

        return ViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == Type.TITLE.type) {
            val view = holder.itemView as AnswerCardTitle
            view.title.text = list[position].title
            view.showLegend(list[position].isShowTag)
        } else if (type == Type.VIEW.type) {
            val view = holder.itemView as TextView
            // Layout params, background and text styling are reapplied on every bind because
            // recycled holders keep whatever the previous item set.
            val layoutParams = ViewGroup.MarginLayoutParams(38.dp, 38.dp).apply {
                setMargins(0, 0, 0, 20.dp)
            }
            view.layoutParams = layoutParams
            view.background =
                AppCompatResources.getDrawable(view.context, (list[position].blockColor ?: BlockColor.DEFAULT).color)
            view.gravity = Gravity.CENTER
            view.textSize = 14f
            if (list[position].blockColor == BlockColor.DEFAULT) {
                view.setTextColor(view.context.getColor(R.color.black))
            } else {
                view.setTextColor(view.context.getColor(R.color.white))
            }

            view.text = list[position].position.toString()

            // The lambda captures the adapter index from this bind and looks up the Bean when
            // tapped, so the click reports the stored number, e.g. a cell at index 6 showing 5
            // sends 5.
            view.setOnClickListener {
                onAnswerClick?.onClick(list[position].position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type.type
    }

    fun setAnswerClickListener(onAnswerClick: OnAnswerClick) {
        this.onAnswerClick = onAnswerClick
    }

    /**
     * Entries are copied into the adapter's own list, so later additions to or removals from the
     * caller's list stay unseen until setData runs again.
     */
    fun setData(list: List<Bean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    // Number of grid columns the item at this position occupies
    fun getSpan(position: Int): Int {
        return when (list[position].type) {
            Type.TITLE -> 5
            Type.VIEW -> 1
        }
    }
}
