/*
 * Shows a reviewed exam one question per page: each item is a full-size NestedScrollView wrapping
 * a layout chosen by the question's type, 1 for listening, 2 for multiple choice and 3 for
 * fill-in. Callers pass questions to bindData, which replaces the stored list and redraws.
 * getItemViewType reads questionType, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends the holder to bindListen, bindSingle or bindFill. Each bind method shows
 * the correct answer and the user's answer, colouring the user's answer green on an exact match
 * and red otherwise, and shows 未作答 when there is no answer.
 */
package com.evtelix.jpFiftyTone.adpater

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.FiftyToneExamBean
import com.evtelix.jpFiftyTone.bean.OptionDO
import com.evtelix.jpFiftyTone.customView.AudioPlayView

public class FiftyToneExamJieXiAdapter() : RecyclerView.Adapter<FiftyToneExamJieXiAdapter.ViewHolder>() {
    /**
     * Backing list for every count, type and bind lookup, filled by bindData and read by position,
     * so an index outside it throws.
     */
    private val questionList = arrayListOf<FiftyToneExamBean>()
    /**
     * Holds the page's scroll wrapper. view is its first child, the layout inflated in
     * onCreateViewHolder, and every findViewById in the bind methods searches from it.
     */
    class ViewHolder(nestedScrollView: NestedScrollView) : RecyclerView.ViewHolder(nestedScrollView) {
        val view: View = nestedScrollView.getChildAt(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val nestedScrollView = NestedScrollView(parent.context)
        // -1 is MATCH_PARENT in both directions, so each question fills the whole list item and
        // scrolls inside it when its content is taller.
        nestedScrollView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        // Each layout takes parent for its layout params but is not attached to it (false),
        // because it is added to the scroll wrapper instead.
        when (viewType) {
            1 ->{
                nestedScrollView.addView(LayoutInflater.from(parent.context).inflate(R.layout.item_test_listener,parent,false))

            }
            2 ->{//选择题
                nestedScrollView.addView(LayoutInflater.from(parent.context).inflate(R.layout.item_test_listenerb,parent,false))
            }
            3 ->{//填空题
                nestedScrollView.addView(LayoutInflater.from(parent.context).inflate(R.layout.item_test_listenerc,parent,false))
            }
        }
        return ViewHolder(nestedScrollView)
    }

    override fun getItemCount(): Int {
        return questionList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            /**
             * 听力题
             */
            1 -> bindListen(holder,position)
            /**
             * 选择题
             */
            2 -> bindSingle(holder,position)
            /**
             * 填空题
             */
            3 ->bindFill(holder,position)

        }
    }

    /**
     * Listening page: gives the audio to the AudioPlayView when there is one, then shows the
     * answers. The same user answer goes to both answer and userAnswer, and the label
     * userAnswerText takes the same colour.
     */
    private fun bindListen(holder: ViewHolder, position: Int) {
        val bean = questionList[position]
        val ivPlay = holder.view.findViewById<AudioPlayView>(R.id.audio_play)
        val answer = holder.view.findViewById<TextView>(R.id.answer)
        val trueAnswer = holder.view.findViewById<TextView>(R.id.trueAnswer)
        val userAnswer = holder.view.findViewById<TextView>(R.id.userAnswer)
        val userAnswerText = holder.view.findViewById<TextView>(R.id.userAnswerText)
        // TextUtils.isEmpty is true for null as well as empty, which is what backs the !! below.
        if (!TextUtils.isEmpty(bean.audio)){
            ivPlay.addAudio(bean.audio!!)
        }
        trueAnswer.text = bean.correctAnswer
        answer.text = if (bean.userAnswer.isNullOrEmpty()) "未作答" else bean.userAnswer
        userAnswer.text = if (bean.userAnswer.isNullOrEmpty()) "未作答" else bean.userAnswer
        // Plain Kotlin equality is used. For example, correct "a" against user "" shows 未作答 in
        // red, and two nulls compare equal and show green.
        if (bean.correctAnswer == bean.userAnswer) {
            answer.setTextColor(Color.parseColor("#10CB7D"))
            userAnswer.setTextColor(Color.parseColor("#10CB7D"))
            userAnswerText.setTextColor(Color.parseColor("#10CB7D"))
        } else {
            answer.setTextColor(Color.parseColor("#FF717B"))
            userAnswer.setTextColor(Color.parseColor("#FF717B"))
            userAnswerText.setTextColor(Color.parseColor("#FF717B"))
        }
    }

    /**
     * Multiple-choice page: numbers the title from position (position 0 shows "1."), shows the
     * user's and the correct answer, and on every bind builds a fresh option adapter over
     * bean.optionDOList for the inner RecyclerView.
     */
    private fun bindSingle(holder: ViewHolder, position: Int) {
        val view = holder.view
        val bean = questionList[position]
        val tvQTitle: TextView = view.findViewById(R.id.tvQtitle)
        val tvAnser: TextView = view.findViewById(R.id.tvAnser)
        val tvYouAnser: TextView = view.findViewById(R.id.tvyouAnser)
        val rvOption: RecyclerView = view.findViewById(R.id.rvoption)
        val tvUseraWrtext: TextView = view.findViewById(R.id.tv_userAnswer_text)
        tvQTitle.text = "${position + 1}." + bean.question
        tvYouAnser.text = if (bean.userAnswer.isNullOrEmpty()) "未作答" else bean.userAnswer
        if (bean.userAnswer == bean.correctAnswer) {
            tvYouAnser.setTextColor(holder.itemView.context.getColor(R.color.green))
            tvUseraWrtext.setTextColor(holder.itemView.context.getColor(R.color.green))
        } else {
            tvYouAnser.setTextColor(holder.itemView.context.getColor(R.color.red_))
            tvUseraWrtext.setTextColor(holder.itemView.context.getColor(R.color.red_))
        }
        tvAnser.text = bean.correctAnswer
        // The adapter closes over bean, so each option is compared with this question's user
        // answer. Because it is rebuilt on each bind, it never shows a previous question's
        // options.
        val optionAdapter = object :
            BaseQuickAdapter<OptionDO, BaseViewHolder>(R.layout.item_test_listenerb_inner, bean.optionDOList) {
            override fun convert(holder: BaseViewHolder, itemBean: OptionDO) {
                // Options are numbered from their place in the inner list, 1 for the first.
                holder.setText(R.id.tv_num, "${holder.layoutPosition + 1}")
                holder.setText(R.id.tv_option_content, itemBean.item)
                // The first pass paints by correctness alone: the option whose isTrue is "1" is
                // green with white text, and all others are gray with black text. ivError is
                // hidden in both branches because a recycled holder may still show it from an
                // earlier bind.
                if (itemBean.isTrue == "1") {
                    holder.setBackgroundResource(R.id.ll_item_inner, R.drawable.bg_green_round16)
                    holder.setVisible(R.id.ivError, false)
                    holder.setTextColor(R.id.tv_num, context.getColor(R.color.white))
                    holder.setTextColor(R.id.tv_option_content, context.getColor(R.color.white))
                    holder.setBackgroundColor(R.id.v_line, context.getColor(R.color.white))
                } else {
                    holder.setBackgroundResource(R.id.ll_item_inner, R.drawable.bg_gray_round16)
                    holder.setVisible(R.id.ivError, false)
                    holder.setTextColor(R.id.tv_num, context.getColor(R.color.text_black))
                    holder.setTextColor(R.id.tv_option_content, context.getColor(R.color.text_black))
                    holder.setBackgroundColor(R.id.v_line, context.getColor(R.color.text_black))
                }
                // The second pass overrides only the option the user picked: a correct pick stays
                // green, and a wrong pick turns red with ivError shown. For example, if A is
                // correct and the user chose B, A is green, B is red with the error icon, and the
                // rest are gray.
                if (bean.userAnswer == itemBean.item) {//假如用户的答案和选项相同
                    if (itemBean.isTrue == "1") {
                        holder.setBackgroundResource(R.id.ll_item_inner, R.drawable.bg_green_round16)
                        holder.setVisible(R.id.ivError, false)
                        holder.setTextColor(R.id.tv_num, context.getColor(R.color.white))
                        holder.setTextColor(R.id.tv_option_content, context.getColor(R.color.white))
                        holder.setBackgroundColor(R.id.v_line, context.getColor(R.color.white))
                    } else {//错误时显示红色
                        holder.setBackgroundResource(R.id.ll_item_inner, R.drawable.bg_red_round16)
                        holder.setVisible(R.id.ivError, true)
                        holder.setTextColor(R.id.tv_num, context.getColor(R.color.white))
                        holder.setTextColor(R.id.tv_option_content, context.getColor(R.color.white))
                        holder.setBackgroundColor(R.id.v_line, context.getColor(R.color.white))
                    }
                }
            }
        }
        rvOption.adapter = optionAdapter
    }

    /**
     * Fill-in page: the same answer display and colouring as bindListen, with a numbered question
     * title and no audio.
     */
    private fun bindFill(holder: ViewHolder, position: Int) {
        val bean = questionList[position]
        val answer = holder.view.findViewById<TextView>(R.id.answer)
        val tvTitle = holder.view.findViewById<TextView>(R.id.tv_title)
        val trueAnswer = holder.view.findViewById<TextView>(R.id.trueAnswer)
        val userAnswer = holder.view.findViewById<TextView>(R.id.userAnswer)
        val userAnswerText = holder.view.findViewById<TextView>(R.id.userAnswerText)
        tvTitle.text = "${position+1}." + bean.question
        trueAnswer.text = bean.correctAnswer
        answer.text = if (bean.userAnswer.isNullOrEmpty()) "未作答" else bean.userAnswer
        userAnswer.text = if (bean.userAnswer.isNullOrEmpty()) "未作答" else bean.userAnswer
        if (bean.correctAnswer == bean.userAnswer) {
            answer.setTextColor(Color.parseColor("#10CB7D"))
            userAnswer.setTextColor(Color.parseColor("#10CB7D"))
            userAnswerText.setTextColor(Color.parseColor("#10CB7D"))
        } else {
            answer.setTextColor(Color.parseColor("#FF717B"))
            userAnswer.setTextColor(Color.parseColor("#FF717B"))
            userAnswerText.setTextColor(Color.parseColor("#FF717B"))
        }
    }

    /**
     * questionType drives both the layout choice and the bind dispatch, so it must be 1, 2 or 3
     * for a page to be inflated and filled.
     */
    override fun getItemViewType(position: Int): Int {
        return questionList[position].questionType
    }
    /**
     * Copies the given items into the adapter's own list, then redraws every page, since the whole
     * set may have changed.
     */
    fun bindData(questionList: ArrayList<FiftyToneExamBean>) {
        this.questionList.clear()
        this.questionList.addAll(questionList)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it show only after the
     * adapter is notified.
     */
    fun getData(): ArrayList<FiftyToneExamBean> = questionList

    /**
     * Reads the describe text of the question at position, and throws for a position outside the
     * list.
     */
    fun getDescribe(position: Int) = questionList[position].describe
}
