package com.evtelix.jpFiftyTone.bdc

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.getDp

/**
 * The memorising screen's options, one row each, answered through [viewModel].
 */
class SingleChoiceView(context: Context) : RecyclerView(context) {
    private val choiceAdapter = SingleQuestionAdapter()

    var viewModel: WordsViewModel? = null
        set(value) {
            field = value
            value?.let { choiceAdapter.setViewModel(it) }
        }

    /** Reading it shows the right option and counts the word as not known. */
    val trueAnswer get() = choiceAdapter.getTrueAnswer()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = choiceAdapter
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                outRect.set(getDp(20), 0, getDp(20), getDp(12))
            }
        })
    }

    fun setData(options: List<TwordOption>, mode: Int) {
        choiceAdapter.setData(options, mode)
    }
}
