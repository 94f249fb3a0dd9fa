/*
 * Spelling drill on book 3. The tests enter it from the book page or after memorising, type a
 * wrong answer once, then type each word the activity holds until it leaves, and read the summary.
 * The loops read the current word from mBookWorsListBean, so they end only when PinXieActivity is
 * no longer on top. Another test checks that the drill, opened with no extras, ignores 检查.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Intent
import com.evtelix.jpFiftyTone.activity.BookChaCiActivity
import com.evtelix.jpFiftyTone.activity.login
import com.evtelix.jpFiftyTone.bdc.WordTestKit.answerAll
import com.evtelix.jpFiftyTone.bdc.WordTestKit.waitFor
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class PinXieActivityTest {
    private val device = Device()

    /** 拼写 → 5 words spelled (the first one wrong once) → today's spelling summary. */
    @Test
    fun spellingDrillCountsMistakesAndProgress() {
        login("13900000920")
        // bookId 3 has the 6 words these tests count toward progress.
        device.launch(Intent(RuntimeEnvironment.getApplication(), BookChaCiActivity::class.java).putExtra("bookId", 3))
        device.waitFor("時間/じかん").tap("拼写").waitFor("拼写设置").tap("确定")
        device.waitFor(PinXieActivity::class.java).waitFor("1/5")
        // A wrong spelling of the first word: the screen stays at 1/5, and the mistake appears
        // later in the summary as 错误1次.
        device.type("inputView", "x").tap("检查")
        assertTrue(device.shows("1/5")) // a wrong spelling keeps the word and shows it
        var spelled = 0
        // Types whatever word is current, so the count also shows that the wrong answer added no
        // extra word.
        while (device.current is PinXieActivity) {
            val word = (device.current as PinXieActivity).mBookWorsListBean!!.word
            device.type("inputView", word).tap("检查")
            spelled++
        }
        // 5 words, each spelled right once.
        assertEquals(5, spelled)
        // 5 of book 3's 6 words spelled: 5/6 is 83.3%, shown as 83%.
        device.waitFor(TodayStudyActivity::class.java).waitFor("拼写进度：83%")
        assertTrue(device.shows("今日拼写单词") && device.shows("错误1次") && device.shows("错误0次"))
    }

    /** 检查 before any word has arrived does nothing (here no list or book was passed). */
    @Test
    fun checkBeforeTheWordsArriveDoesNothing() {
        login("13900000922")
        // No bookId and no word list extra, so no word is loaded.
        device.launch(Intent(RuntimeEnvironment.getApplication(), PinXieActivity::class.java))
        device.type("inputView", "x").tap("检查")
        // Checking with nothing loaded must neither close the activity nor crash it.
        assertTrue(device.current is PinXieActivity)
    }

    /** 拼写组 after memorising spells the same words on their book, each answer hidden until checked. */
    @Test
    fun spellingGroupAfterMemorisingCountsOnItsBook() {
        login("13900000921")
        device.launch(Intent(RuntimeEnvironment.getApplication(), BookChaCiActivity::class.java).putExtra("bookId", 3))
        device.waitFor("時間/じかん").tap("背单词").waitFor("学习计划").tap("确定")
        // answerAll memorises the day's words, which gives 拼写组 its words.
        device.waitFor(WordActivity::class.java).answerAll()
        device.waitFor(TodayStudyActivity::class.java).tap("拼写组").waitFor(PinXieActivity::class.java)
        device.type("inputView", "x").tap("检查")
        while (device.current is PinXieActivity) {
            val activity = device.current as PinXieActivity
            device.type("inputView", activity.mBookWorsListBean!!.word).tap("检查")
            // While the activity stays on the next word, that word's answer must stay hidden.
            if (device.current === activity) assertFalse(activity.view.word.isShown)
        }
        device.waitFor("拼写进度：83%") // 5 of book 3's 6 words
    }
}
