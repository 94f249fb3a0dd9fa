/*
 * Shows a scrolling list of exam questions of three kinds: listening (type 1), single choice (2)
 * and fill-in (3). Each question sits inside its own NestedScrollView, and the user's answers are
 * kept in three maps keyed by item position. bindData loads the questions. Each bind restores a
 * question's saved answer and attaches a TextWatcher or an option list that writes back into the
 * maps. getAnswer then walks the maps, scores each entry against correctAnswer or the option
 * flags, and returns a FiftyExamAnswerBean split into listen, choice and input lists.
 */
package com.evtelix.jpFiftyTone.adpater

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.bean.AnswerBean
import com.evtelix.jpFiftyTone.bean.FiftyExamAnswerBean
import com.evtelix.jpFiftyTone.bean.FiftyToneExamBean
import com.evtelix.jpFiftyTone.bean.SingleQuestionBean
import com.evtelix.jpFiftyTone.customView.SingleChoiceView
import com.evtelix.jpFiftyTone.ui.FillView
import com.evtelix.jpFiftyTone.ui.ListenView

class FiftyToneExamAdapter : RecyclerView.Adapter<FiftyToneExamAdapter.ViewHolder>() {
    private val questionList = arrayListOf<FiftyToneExamBean>()

    // Answers entered so far, keyed by item position
    private val listenMap = hashMapOf<Int, String>()
    /**
     * Holds the option list built on the first bind of a position; later binds of that position
     * reuse the same list instead of rebuilding it from optionDOList.
     */
    private val singleMap = hashMapOf<Int, ArrayList<SingleQuestionBean>>()
    private val fillMap = hashMapOf<Int, String>()

    class ViewHolder(itemView: NestedScrollView) : RecyclerView.ViewHolder(itemView) {
        // Text watcher currently attached to the input of this holder, if any.
        var watcher: TextWatcher? = null
        val view: View = itemView.getChildAt(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = NestedScrollView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            when (viewType) {
                1 -> {
                    addView(ListenView(parent.context))
                }
                2 -> {
                    addView(SingleChoiceView(parent.context))
                }
                3 -> {
                    addView(FillView(parent.context))
                }
            }
        }
        return ViewHolder(view)
    }

    /**
     * questionType picks both the child view made in onCreateViewHolder and the bind method used.
     */
    override fun getItemViewType(position: Int): Int {
        return questionList[position].questionType
    }

    override fun getItemCount(): Int {
        return questionList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                Log.d("TAG", "onBindViewHolder: ${holder.layoutPosition}  $position")
                bindListen(holder, position)
            }
            2 -> {
                bindSingle(holder, position)
            }
            3 -> {
                bindFill(holder, position)
            }
        }
    }

    private fun bindListen(holder: ViewHolder, position: Int) {
        Log.d("TAG", "onBindViewHolder: ${holder.layoutPosition}  $position")
        val view = holder.view as ListenView
        view.audioPlayView.addAudio(questionList[position].audio)
        // The first bind of a position stores an empty answer, so every listening question that
        // was bound appears in getAnswer even if left blank.
        val sequence = if (listenMap.containsKey(holder.layoutPosition)) {
            listenMap[holder.layoutPosition].toString()
        } else {
            listenMap[holder.layoutPosition] = ""
            ""
        }
        // The old watcher comes off before the text is restored. Otherwise setText would write
        // back into the map, and a recycled holder's watcher from another position would keep
        // writing.
        holder.watcher?.let { view.input.removeTextChangedListener(it) }
        if (sequence.isEmpty()) {
            view.input.text.clear()
        } else {
            view.input.setText(sequence)
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Saves the full text on every edit, under the holder's layoutPosition at the time of
            // the edit.
            override fun afterTextChanged(s: Editable?) {
                listenMap[holder.layoutPosition] = s.toString()
            }
        }
        holder.watcher = watcher
        view.input.addTextChangedListener(watcher)
    }

    private fun bindSingle(holder: ViewHolder, position: Int) {
        val view = holder.view as SingleChoiceView
        val bean = questionList[position]
        view.sentence.text = bean.question
        // Options get 1-based string numbers, and isTrue equal to "1" marks the correct one: the
        // third option with isTrue "1" becomes SingleQuestionBean(item, false, true, "3"). A null
        // optionDOList stores an empty list.
        val list = if (singleMap.containsKey(position)) {
            singleMap[position]!!
        } else {
            ArrayList<SingleQuestionBean>().apply {
                questionList[position].optionDOList?.forEachIndexed { index, odo ->
                    add(SingleQuestionBean(odo.item, false, odo.isTrue == "1", "${index + 1}"))
                }
                singleMap[position] = this
            }
        }
        view.setData(list)

    }

    private fun bindFill(holder: ViewHolder, position: Int) {
        val view = holder.view as FillView
        val bean = questionList[position]
        view.text1.text = bean.question
        val sequence = if (fillMap.containsKey(holder.layoutPosition)) {
            fillMap[holder.layoutPosition].toString()
        } else {
            fillMap[holder.layoutPosition] = ""
            ""
        }
        // As in bindListen, the previous watcher is detached before restoring text, so that
        // restoring does not overwrite the saved answer.
        holder.watcher?.let { view.input.removeTextChangedListener(it) }
        if (sequence.isEmpty()) {
            view.input.text.clear()
        } else {
            view.input.setText(sequence)
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                fillMap[holder.layoutPosition] = s.toString()
            }
        }
        holder.watcher = watcher
        view.input.addTextChangedListener(watcher)
    }


    /**
     * Replaces the questions and redraws everything; the three answer maps are left as they are.
     */
    fun bindData(questionList: ArrayList<FiftyToneExamBean>) {
        this.questionList.clear()
        this.questionList.addAll(questionList)
        notifyDataSetChanged()
    }

    /**
     * Text answers score 1 only on an exact match with correctAnswer: typing "a" for correctAnswer
     * "a" gives 1, while "a " gives 0. Only positions bound at least once have entries.
     */
    fun getAnswer(): FiftyExamAnswerBean {
        val fiftyExamAnswer = FiftyExamAnswerBean()
        for (elements in listenMap) {
            val index = elements.key
            val elementAt = elements.value
            val answerBean =
                AnswerBean(elements.value, if (elementAt == questionList[index].correctAnswer) 1 else 0,questionList[index].id)
            fiftyExamAnswer.listen.add(answerBean)
        }
        // Each selected option adds its own AnswerBean, scored 1 if that option is correct. A
        // question with no selection adds one entry with a fixed text and a score of 0.
        for (elements in singleMap) {
            val index = elements.key
            val youSelected = elements.value.let {
                var youSelected = false
                for (i in it) {
                    if (i.isSelect) {
                        fiftyExamAnswer.choice.add(
                            AnswerBean(
                                i.question,
                                if (i.isTrue) 1 else 0,
                                questionList[index].id
                            )
                        )
                        youSelected = true
                    }
                }
                youSelected
            }
            if (!youSelected)
                fiftyExamAnswer.choice.add(AnswerBean("未作答",0,questionList[index].id))
        }
        for (elements in fillMap) {
            val index = elements.key
            val elementAt = elements.value
            val answerBean =
                AnswerBean(elements.value, if (elementAt == questionList[index].correctAnswer) 1 else 0,questionList[index].id)
            fiftyExamAnswer.input.add(answerBean)
        }
        return fiftyExamAnswer
    }

    /**
     * Reads describe straight from the loaded question at position.
     */
    fun getDescribe(position: Int): String {
        return questionList[position].describe
    }
}
