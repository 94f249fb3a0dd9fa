/*
 * Memorising flow on book 3: a 5-word plan, answerAll's right answers, the day's summary, and
 * saving its share card. The card check looks in DCIM/Camera under external storage for a
 * non-empty file whose name starts with hl_.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Intent
import android.os.Environment
import com.evtelix.jpFiftyTone.activity.BookChaCiActivity
import com.evtelix.jpFiftyTone.bdc.WordTestKit.answerAll
import com.evtelix.jpFiftyTone.activity.login
import com.evtelix.jpFiftyTone.bdc.WordTestKit.waitFor
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(AppTestRunner::class)
class WordActivityTest {
    private val device = Device()

    /** A book's 背单词 → a plan of 5 words a day → each word answered twice → today's summary, shared. */
    @Test
    fun dailyPlanMemorisesWordsAndSharesTheSummary() {
        login("13900000919")
        device.launch(Intent(RuntimeEnvironment.getApplication(), BookChaCiActivity::class.java).putExtra("bookId", 3))
        // 确定 accepts the plan shown, which the later counts expect to be 5 words.
        device.waitFor("時間/じかん").tap("背单词").waitFor("学习计划").tap("确定")
        device.waitFor(WordActivity::class.java)
        // answerAll returns how many options it clicked.
        val answers = device.answerAll()
        assertEquals(10, answers) // each of the 5 words: heard (kana), then read (meaning)
        // 5 of book 3's 6 words learnt: 5/6 is 83.3%, shown as 83%.
        device.waitFor(TodayStudyActivity::class.java).waitFor("背词进度：83%")
        // "/6" is the book's word total shown in the summary.
        assertTrue(device.shows("今日新学单词") && device.shows("/6"))
        // iv_fenxiang opens the share card, and 保存图片 writes it to the album.
        device.tap("iv_fenxiang").waitFor("JLPT N5 词汇").tap("保存图片")
        val album = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera")
        assertTrue(album.listFiles()!!.any { it.name.startsWith("hl_") && it.length() > 0 }) // the summary card, saved
    }
}
