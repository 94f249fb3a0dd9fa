/*
 * Tests the review screen against progress kept by the server. Each test signs in, saves study or
 * review results through the HTTP client, and opens the review screen. The first test runs a full
 * review through the practice screen and then resets it. The second test resets a review that is
 * already complete and checks that it can be started again. reviewCount fetches the server's count
 * anew on each call, so it can be polled inside until.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.bean.Review
import com.evtelix.jpFiftyTone.bean.ReviewAnswerBean
import com.evtelix.jpFiftyTone.customView.FiftyToneReviewScroll
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class FiftyToneReviewActivityTest {
    /**
     * Blocks on a fresh server request and returns the data's reviewCount, with no caching.
     */
    private fun reviewCount() = runBlocking { HttpClient.instance.getReviewPage().data.reviewCount }

    /** With あ studied, review it by romaji/katakana, all right grades full marks and counts it; then reset the review. */
    @Test
    fun reviewAStudiedKanaThenReset() {
        oneTapLogin("13900000013")
        runBlocking { HttpClient.instance.wordUserScoreSave("1", 2, "1") }   // あ studied
        val device = Device().start(FiftyToneReviewActivity::class.java)
        device.until { shows("看假名选罗马音") }.tap("看假名选罗马音").tap("开始复习")
        val practice = device.until { current is FiftyTonePracticeActivity && shows("1/5") }.current
        // The chosen review mode reaches the practice screen as the reViewId extra, and here it
        // must be "3".
        assertEquals("3", practice.intent.getStringExtra("reViewId"))
        // Page i+1 is awaited before each tap; the first tap only moves past page 1, and the other
        // four pick the romaji and katakana answers.
        for ((i, answer) in listOf("下一题👉", "a", "ア", "a", "ア").withIndex()) device.until { shows("${i + 1}/5") }.tap(answer)
        device.until { shows("总结😍") && (shows("全部答对") || shows("满分通过")) }
        // The result reaches the server after the summary is shown, so the count is polled rather
        // than read once.
        device.until { reviewCount().reviewed == 1 }
        device.tap("返回").until { current is FiftyToneReviewActivity }
        val scroll = device.views().filterIsInstance<FiftyToneReviewScroll>().first()
        scroll.clear.performClick()
        // The reset needs its confirmation; the server count is polled until it returns to 0
        // before the view's progress is checked.
        device.wait().tap("确认重置").until { reviewCount().reviewed == 0 }
        assertEquals(0, scroll.progress.currentReview)
    }

    /** With everything studied reviewed, a reset lets 开始复习 open the review again. */
    @Test
    fun resetAfterEverythingIsReviewedOpensTheReviewAgain() {
        oneTapLogin("13900000113")
        runBlocking {
            HttpClient.instance.wordUserScoreSave("1", 2, "1")   // あ studied
            // This records the review directly through the API, so the screen opens with
            // everything studied already reviewed.
            HttpClient.instance.wordUserScore(ReviewAnswerBean("3", listOf(Review(1, 3))))   // and reviewed
        }
        assertEquals(1, reviewCount().reviewed)
        val device = Device().start(FiftyToneReviewActivity::class.java)
        device.until { shows("看假名选罗马音") }
        val scroll = device.views().filterIsInstance<FiftyToneReviewScroll>().first()
        scroll.clear.performClick()
        // Here the wait is on the view's own progress, since 开始复习 is tapped next from that state.
        device.wait().tap("确认重置").until { scroll.progress.currentReview == 0 }
        device.tap("开始复习").until { current is FiftyTonePracticeActivity }
    }
}
