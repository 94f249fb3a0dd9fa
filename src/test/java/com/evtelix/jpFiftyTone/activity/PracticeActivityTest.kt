package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class PracticeActivityTest {
    /** The Compose practice on い (id 2) ends on the result, and い counts as studied. */
    @Test
    fun composePracticeOnOneKana() {
        oneTapLogin("13900000018")
        val device = Device().start(PracticeActivity::class.java, "id" to "2")
        for (step in listOf("下一题👉", "い", "🔊 A", "提交答案👉", "i", "イ")) device.until { shows(step) }.tap(step)
        device.until { runBlocking { HttpClient.instance.getStudyInfo("1").data }.first { it.id == 2 }.status == "1" }
        assertTrue(device.shows("正确"))
    }

    /** The Compose row test on か行 saves the result, which ranks on the row's list. */
    @Test
    fun composeRowTestRanks() {
        val login = oneTapLogin("13900000019")
        val device = Device().start(FiftyTestActivity::class.java, "rowProperties" to "2")
        for ((i, kana) in listOf("か" to "ka", "き" to "ki", "く" to "ku", "け" to "ke", "こ" to "ko").withIndex()) {
            device.until { shows("${2 * i + 1}/10") && shows(kana.first) }.tap(kana.first)
            device.until { shows("${2 * i + 2}/10") && shows(kana.second) }.tap(kana.second)
        }
        device.until { runBlocking { HttpClient.instance.getRankList("2").data }.any { it.userId == login.data.user.userId && it.rate == 100 } }
    }

    /** The test, answer-analysis and flow screens open as started (they read no extras). */
    @Test
    fun testAnalysisAndFlowScreensOpen() {
        val device = Device().start(TestActivity::class.java)
        assertTrue(device.current is TestActivity)
        device.start(TestAnswerAnalysisActivity::class.java).until { current is TestAnswerAnalysisActivity && shows("答题卡") }
        device.start(FlowActivity::class.java).until { current is FlowActivity && shows("学习课") }
    }
}
