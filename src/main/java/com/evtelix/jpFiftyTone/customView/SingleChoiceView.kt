/*
 * Shows a bold question sentence over a 303dp-wide list of options driven by
 * SingleQuestionAdapter, and setData passes the options straight to that adapter. The sentence
 * sits 20dp in from the top-left and the list is centred 40dp below it.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.adpater.SingleQuestionAdapter
import com.evtelix.jpFiftyTone.bean.SingleQuestionBean

/**
 * 单选题View：题干 + 选项列表
 */
class SingleChoiceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val sentence = TextView(context).apply {
        textSize = 16f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.text_black))
    }
    val adapter = SingleQuestionAdapter()
    val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        // The qualified name reads the outer view's adapter field rather than the RecyclerView's
        // own adapter property being assigned.
        adapter = this@SingleChoiceView.adapter
    }

    init {
        addView(sentence, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(recyclerView, 303.dp, LayoutParams.WRAP_CONTENT)
    }

    fun setData(list: ArrayList<SingleQuestionBean>) = adapter.setData(list)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The 60dp is the 20dp top gap plus the 40dp gap, with none below: a 22dp sentence over a
        // 200dp list gives 282dp.
        setMeasuredDimension(measuredWidth, sentence.measuredHeight + recyclerView.measuredHeight + 60.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(sentence, 20.dp, 20.dp)
        layout(recyclerView, horizontalCenterX(recyclerView), sentence.bottom + 40.dp)
    }
}
