package com.evtelix.jpFiftyTone.activity

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.customView.NewQuestionItemView
import com.evtelix.jpFiftyTone.customView.SingleChoiceView
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.ui.FillView
import com.evtelix.jpFiftyTone.ui.ListenView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class FiftyToneExamActivityTest {
    /** J14: take the graduation exam with all answers right, pass, open the analysis and jump there from the answer card. */
    @Test
    fun passTheExamAndGoThroughTheAnalysis() {
        oneTapLogin("13900000014")
        val questions = runBlocking { HttpClient.instance.getFiftyToneQuestion().data }.flatMap { it.list }
        val device = Device().start(CompletionTestActivity::class.java).tap("ivGoTest")
        val exam = device.until { current is FiftyToneExamActivity && shows("1/15") }.current as FiftyToneExamActivity
        questions.forEachIndexed { i, q ->
            exam.view.viewPager.setCurrentItem(i, false)
            device.wait()
            val rv = exam.view.viewPager.getChildAt(0) as RecyclerView
            when (val page = (rv.findViewHolderForAdapterPosition(i)!!.itemView as NestedScrollView).getChildAt(0)) {
                is ListenView -> page.input.setText(q.correctAnswer)
                is FillView -> page.input.setText(q.correctAnswer)
                is SingleChoiceView -> page.recyclerView.let { list ->
                    (0 until list.childCount).map { list.getChildAt(it) as NewQuestionItemView }
                        .first { it.question.text == q.correctAnswer }.performClick()
                }
            }
            device.wait()
        }
        device.tap("查看答题详情").until { current is JieYeOkActivity }
        assertEquals("100", (device.current as JieYeOkActivity).findViewById<android.widget.TextView>(com.evtelix.jpFiftyTone.R.id.tv_score).text.toString())
        val jiexi = device.tap("答案解析").until { current is FiftyToneJiexiActivity && shows("1/15") }.current as FiftyToneJiexiActivity
        jiexi.view.card.performClick()
        device.until { current is AnalysisAnswerCardActivity }.tap("7").until { current is FiftyToneJiexiActivity }
        assertEquals("7/15", jiexi.view.num.text.toString())
    }
}
