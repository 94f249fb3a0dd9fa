package com.evtelix.jpFiftyTone.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.NewQuestionItemView
import com.evtelix.jpFiftyTone.customView.SingleChoiceView
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.response.SaveAnswerTestResp
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.ui.FillView
import com.evtelix.jpFiftyTone.ui.ListenView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class FiftyToneExamActivityTest {
    /** Take the graduation exam with all answers right, pass, open the analysis and jump there from the answer card. */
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

    /** Signs in as [phone], starts the exam and hands it in blank, ending on the fail screen. */
    private fun failAnExam(phone: String): Device {
        oneTapLogin(phone)
        val device = Device().start(CompletionTestActivity::class.java).tap("开始测试")
        device.until { current is FiftyToneExamActivity && shows("1/15") }
        repeat(14) { device.tap("下一题") }
        return device.tap("查看答题详情").until { current is JieYeFailActivity }
    }

    /** A failed exam ends on the fail screen, whose 立即报名 opens the camp page and 分享成绩 the share card. */
    @Test
    fun failTheExamThenOpenTheCampAndTheShareCard() {
        val device = failAnExam("13900000114")
        device.tap("立即报名").until { current is WebViewActivity }
        device.back().tap("分享成绩")
        assertTrue(device.views().any { it.id == R.id.share_fail && it.isShown } && device.shows("朋友圈"))
    }

    /** An exam taken again after a failed one starts on its first question, not on the last result. */
    @Test
    fun anExamTakenAgainStartsOnItsFirstQuestion() {
        val device = failAnExam("13900000214")
        device.start(CompletionTestActivity::class.java).tap("开始测试")
        device.until { current is FiftyToneExamActivity && shows("1/15") }.wait(500)
        assertTrue(device.current is FiftyToneExamActivity)
    }

    /** The share page of a failed exam shows the score (two digits set further left) and part scores; sharing without WeChat asks for it and brings the toolbar back. */
    @Test
    fun failSharePageShowsTheScoresAndShares() {
        val result = SaveAnswerTestResp(20, 30, 10, 60, "u", "2026-12-17", 5, 20)
        val device = Device().start(ShareFailActivity::class.java, "testResultBean" to result)
        val page = device.current
        val score = page.findViewById<TextView>(R.id.tvSocre)
        assertEquals("60", score.text.toString())
        assertEquals(getDp(62), (score.layoutParams as FrameLayout.LayoutParams).leftMargin)
        assertEquals(30, page.findViewById<ProgressBar>(R.id.pb2).progress)
        device.tap("ivShare").tap("微信好友")
        assertEquals("请首先安装微信!", toast())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.esb_topicinfo_toolbar).visibility)
    }
}
