/*
 * Shows the answer options for one question, lettered A, B, C by position, and tracks which one is
 * chosen through each bean's isSelect flag. setData hands in the beans. A tap clears the flag at
 * oldSelectPosition and sets it on the tapped row. It then sends payload notifies, so only those
 * two rows are restyled through the payload overload of onBindViewHolder. The tapped letter goes
 * to the registered OnClickListener, and getAnswer later reads the flags back.
 */
package com.evtelix.jpFiftyTone.adpater

import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.SingleQuestionBean
import com.evtelix.jpFiftyTone.customView.NewQuestionItemView

class SingleQuestionAdapter :
    RecyclerView.Adapter<SingleQuestionAdapter.ViewHolder>() {
    private var list = ArrayList<SingleQuestionBean>()
    /**
     * Row whose flag the next tap clears first; it starts at 0, so the first tap clears row 0
     * whatever row is tapped.
     */
    var oldSelectPosition = 0

    class ViewHolder(val view: NewQuestionItemView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = NewQuestionItemView(parent.context)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Char plus Int steps the letter, so position 2 shows "C".
        holder.view.option.setText('A'.plus(position).toString())
        holder.view.question.setText(list[position].question)
        // Payload notifies skip this full bind, so this listener, with the position it captured,
        // stays in place when a row is only restyled.
        holder.view.setOnClickListener {
            try {
                // An index past the list end throws here; the exception is swallowed and the tap
                // still selects the new row.
                list[oldSelectPosition].isSelect = false
            } catch (e: Exception) {

            }
            list[position].isSelect = true
            // Payload 1 makes the payload list non-empty, so these notifies reach the
            // three-argument onBindViewHolder and only colours change.
            notifyItemChanged(position, 1)
            notifyItemChanged(oldSelectPosition, 1)
            oldSelectPosition = position
            onClickListener?.onClick(holder.view.option.text.toString())
        }
        // Same styling as the payload path below; change both together.
        if (list[position].isSelect) {
            holder.view.background =
                AppCompatResources.getDrawable(
                    holder.itemView.context,
                    R.drawable.question_view_item_select
                )
            holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.white))
            holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.white))
            holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.white))
        } else {
            holder.view.background =
                AppCompatResources.getDrawable(
                    holder.itemView.context,
                    R.drawable.question_view_item
                )
            holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.text_black))
            holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.c_CCCDD6))
            holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.text_gray))
        }

    }

    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onClick(answer: String)
    }

    fun setOnClick(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    /**
     * An empty payload list means a full bind, which the base class routes to the two-argument
     * onBindViewHolder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else list[position].let {
            if (it.isSelect) {
                holder.view.background =
                    AppCompatResources.getDrawable(
                        holder.itemView.context,
                        R.drawable.question_view_item_select
                    )
                holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.white))
                holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.white))
                holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.white))
            } else {
                holder.view.background =
                    AppCompatResources.getDrawable(
                        holder.itemView.context,
                        R.drawable.question_view_item
                    )
                holder.view.option.setTextColor(holder.itemView.context.getColor(R.color.text_black))
                holder.view.line.setBackgroundColor(holder.itemView.context.getColor(R.color.c_CCCDD6))
                holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.text_gray))
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setData(list: ArrayList<SingleQuestionBean>) {
        // Keeps the caller's list itself, so taps change isSelect on the caller's beans.
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * If several rows are flagged the last wins; with none it returns two empty strings. Example:
     * row 2 flagged and isTrue gives ("C", "1").
     */
    fun getAnswer(): Pair<String, String> {
        var answer = ""
        var answerScore = ""
        list.forEachIndexed { index, it ->
            if (it.isSelect) {
                answer = 'A'.plus(index).toString()
                answerScore = if (it.isTrue) "1" else "0"
            }
        }
        return Pair(answer, answerScore)
    }
}
