/*
 * Signs in and saves a score for kana 2 with wordUserScoreSave, then opens the review screen,
 * picks the kana-to-romaji mode and answers five questions. The question screen receives reviewId
 * 3 in its intent. After the fifth answer, the backend's reviewed count becomes 1.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ReviewActivityTest {
    /** In Compose, pick "看假名选罗马音", answer the review of あ, and the stand-in counts it reviewed. */
    @Test
    fun composeReviewOfAStudiedKana() {
        oneTapLogin("13900000017")
        runBlocking { HttpClient.instance.wordUserScoreSave("1", 2, "1") }
        val device = Device().start(ReviewActivity::class.java)
        device.until { shows("看假名选罗马音") }.tap("看假名选罗马音").tap("开始复习")
        val question = device.until { current is ReviewQuestionActivity && shows("1/5") }.current
        assertEquals(3, question.intent.getIntExtra("reviewId", 0))
        // Each answer is tapped only once the counter reads its step, i + 1 of 5, so a tap never
        // lands on the previous question.
        for ((i, answer) in listOf("下一题👉", "a", "ア", "a", "ア").withIndex()) device.until { shows("${i + 1}/5") && shows(answer) }.tap(answer)
        device.until { runBlocking { HttpClient.instance.getReviewPage().data.reviewCount.reviewed } == 1 }
    }
}
