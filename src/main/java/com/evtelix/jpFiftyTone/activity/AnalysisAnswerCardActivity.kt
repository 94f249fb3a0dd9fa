/*
 * Builds the answer card for a finished exam from the list in the "data" extra. Questions are
 * grouped into listening, choice and fill-in sections, each led by a title row, and handed to
 * AnalysisCardView. Tapping a cell returns its position in the "position" extra with RESULT_OK and
 * closes the screen.
 */
package com.evtelix.jpFiftyTone.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.adpater.AnalysisCardAdapter
import com.evtelix.jpFiftyTone.adpater.AnalysisCardAdapter.Bean
import com.evtelix.jpFiftyTone.adpater.AnalysisCardAdapter.Type
import com.evtelix.jpFiftyTone.bean.FiftyToneExamBean
import com.evtelix.jpFiftyTone.customView.AnalysisCardView

class AnalysisAnswerCardActivity : BaseActivity() {

    val view: AnalysisCardView by lazy {
        AnalysisCardView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(view)
        // If the extra is missing, no card data is set, but both click listeners are still
        // attached.
        val list = intent.getParcelableArrayListExtra<FiftyToneExamBean>("data")
        if(list != null){
            setAnswerCard(list)
        }
        view.setAnswerClickListener(object : AnalysisCardAdapter.OnAnswerClick{
            override fun onClick(position: Int) {
                val intent = Intent().apply {
                    putExtra("position",position)
                }
                // The caller reads the tapped question from the "position" extra of this result
                // intent.
                setResult(Activity.RESULT_OK,intent)
                finish()
            }

        })

        view.back.setOnClickListener {
            finish()
        }

    }

    /**
     * Cell numbers are index + 1 in the full list, so numbering runs across sections. For example,
     * types [1, 2, 1] give listening cells 1 and 3 and choice cell 2. Types other than 1 to 3 are
     * dropped.
     */
    private fun setAnswerCard(list: ArrayList<FiftyToneExamBean>) {
        val data = ArrayList<Bean>()
        val ting = ArrayList<Bean>().apply {
            add(Bean(0, Type.TITLE, isShowTag = true, title = "听力题"))
        }
        val xuanze = ArrayList<Bean>().apply {
            add(Bean(0, Type.TITLE, title = "选择题"))
        }
        val tiankong = ArrayList<Bean>().apply {
            add(Bean(0, Type.TITLE, title = "填空题"))
        }
        // 题型：1 听力题，2 选择题，3 填空题
        list.forEachIndexed { index, bean ->
            when(bean.questionType){
                1 -> ting.add(Bean(index + 1, Type.VIEW, blockColor = bean.getItemColor()))
                2 -> xuanze.add(Bean(index + 1,Type.VIEW, blockColor = bean.getItemColor()))
                3 -> tiankong.add(Bean(index + 1,Type.VIEW,blockColor = bean.getItemColor()))
            }
        }
        // A size above 1 means the section holds a question besides its title, so empty sections
        // are left out. Section order is always listening, choice, fill-in, whatever the input
        // order.
        if (ting.size > 1){
            data.addAll(ting)
        }
        if (xuanze.size > 1){
            data.addAll(xuanze)
        }
        if(tiankong.size > 1){
            data.addAll(tiankong)
        }
        view.setData(data)

    }
}
