/*
 * Shows the options of one multiple-choice word question as a list, and marks them once the user
 * picks one. A full bind shows each option's word or its translation, depending on
 * `viewModel.wordsPool.mode`, and resets the row to the neutral look. The first tap goes to
 * `doSelect`, which sends Int payloads to the partial bind to colour rows green or red. It then
 * records the result through `viewModel.saveRecord` and posts `showButton`. `setViewModel` must be
 * called before any bind, and `setData` supplies the options.
 */
package com.evtelix.jpFiftyTone.bdc

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.R

class SingleQuestionAdapter: RecyclerView.Adapter<SingleQuestionAdapter.ViewHolder>() {

    /**
     * Lateinit, so binding or tapping before `setViewModel` throws; binding reads `wordsPool.mode`
     * from it and a selection writes records to it.
     */
    private lateinit var viewModel: WordsViewModel

    private val list = ArrayList<TwordOption>()
    /**
     * One lock for all rows: after the first tap or `getTrueAnswer`, further taps are ignored
     * until a full bind of any row sets it back to false (for example after `setData`).
     */
    private var isSelect = false
    private var mode = 0

    class ViewHolder(val view: NewQuestionItemView): RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = NewQuestionItemView(parent.context)
        return ViewHolder(view)
    }

    /**
     * Full bind: sets the text, hides the icon and restores the neutral background and black text,
     * so a recycled view never keeps an earlier green or red state.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        isSelect = false
        if (viewModel.wordsPool.mode == 0) {
            holder.view.question.text = list[holder.layoutPosition].word
        } else {
            holder.view.question.text = list[holder.layoutPosition].translation
        }
        holder.view.img.visibility = View.INVISIBLE
        // `layoutPosition` is read when the click happens, so the tap selects the row's current
        // position rather than the one at bind time.
        holder.view.setOnClickListener {
            if (!isSelect) {
                isSelect = true
                doSelect(holder.layoutPosition)
            }
        }
        holder.view.background = AppCompatResources.getDrawable(
            holder.itemView.context, R.drawable.beici_question_view_item
        )
        holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.text_black))
    }


    /**
     * A wrong pick sends payload 1 to the tapped row and payload 0 to every correct row. Example:
     * options [A wrong, B right], tapping A turns A red, turns B green and saves false. A right
     * pick sends only payload 0 and saves true.
     */
    private fun doSelect(position: Int) {
        val isTrue = list[position].isTrue
        if (!isTrue) {
            notifyItemChanged(position, 1)
            list.forEachIndexed { index, option ->
                if (option.isTrue) {
                    notifyItemChanged(index, 0)
                }
            }
            viewModel.saveRecord(false)
        } else {
            notifyItemChanged(position, 0)
            viewModel.saveRecord(true)
        }
        viewModel.showButton.postValue(true)
    }

    /**
     * Reveals the answer without a tap: it locks selection and marks each correct option green.
     * For each correct option it also posts `showButton` and saves false, so with one correct
     * option each happens once.
     */
    fun getTrueAnswer() {
        isSelect = true
        list.forEachIndexed { index, option ->
            if (option.isTrue) {
                notifyItemChanged(index, 0)
                viewModel.showButton.postValue(true)
                viewModel.saveRecord(false)
            }
        }
    }

    /**
     * A non-empty payload list changes only colours, icon and text; an empty list goes to super,
     * which runs the full bind above.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {

            payloads.forEach {
                // Payloads must be Ints: 0 marks the row correct (green with tick), 1 marks the
                // picked row (red with error icon, or green if that option is itself correct).
                when(it as Int) {
                    0 -> {
                        // green
                        holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.white))
                        holder.view.background = AppCompatResources.getDrawable(
                            holder.itemView.context, R.drawable.beici_question_view_item_green
                        )
                        holder.view.img.visibility = View.VISIBLE
                        holder.view.img.setImageResource(R.drawable.icon_beici_correct)
                    }
                    1 -> {
                        // red
                        holder.view.question.setTextColor(holder.itemView.context.getColor(R.color.white))
                        // The text is set again from the option under the same mode rule as the
                        // full bind, so a partial bind leaves the row showing the matching field.
                        val option = list[holder.layoutPosition]
                        if (viewModel.wordsPool.mode == 0) {
                            holder.view.question.text = option.word
                        } else {
                            holder.view.question.text = option.translation
                        }
                        if (list[position].isTrue) {
                            holder.view.background = AppCompatResources.getDrawable(
                                holder.itemView.context, R.drawable.beici_question_view_item_green
                            )
                            holder.view.img.visibility = View.VISIBLE
                            holder.view.img.setImageResource(R.drawable.icon_beici_correct)
                        } else {
                            holder.view.background = AppCompatResources.getDrawable(
                                holder.itemView.context, R.drawable.beici_question_view_item_red
                            )
                            holder.view.img.visibility = View.VISIBLE
                            holder.view.img.setImageResource(R.drawable.icon_beici_error)
                        }
                    }
                }
            }

        }
    }


    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces the options with a copy of the given list and redraws every row; the full rebinds
     * also clear the selection lock.
     */
    fun setData(list: List<TwordOption>, mode: Int) {
        this.list.clear()
        this.list.addAll(list)
        this.mode = mode
        notifyDataSetChanged()
    }

    fun setViewModel(wordsViewModel: WordsViewModel) {
        viewModel = wordsViewModel
    }
}
