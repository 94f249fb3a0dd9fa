package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.widget.TextView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bdc.SaveWordBean
import com.evtelix.jpFiftyTone.bdc.TodayStudyActivity
import com.evtelix.jpFiftyTone.bdc.WordActivity
import com.evtelix.jpFiftyTone.bdc.WordTestKit.answerAll
import com.evtelix.jpFiftyTone.bdc.WordTestKit.waitFor
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.request.JpwordListReq
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class SCBMainActivityTest {
    private val device = Device()

    /** Logs in and puts the first two words of book 3 (時間, 天気) into the new-word book; their ids. */
    private fun newWords(phone: String): List<Int> = runBlocking {
        login(phone)
        val words = HttpClient.instance.memorize(JpwordListReq().apply { bookId = "3" }).data.take(2)
        words.forEach { HttpClient.instance.saveGlossary(3, it.id) }
        words.map { it.id }
    }

    private fun open() = device.launch(Intent(RuntimeEnvironment.getApplication(), SCBMainActivity::class.java))

    /** The new-word book lists its words; 自测 covers the meaning; 背单词 drills exactly those words. */
    @Test
    fun newWordBookListsAndDrillsItsWords() {
        newWords("13900000921")
        open().let { device.waitFor("時間（じかん）") }
        assertTrue(device.shows("天気（てんき）") && device.shows("时间") && !device.shows("新しい"))
        device.tap("自测").tap("遮住释义")
        assertFalse(device.shows("时间"))
        device.tap("背单词").waitFor("学习计划").tap("确定")
        assertEquals(4, device.waitFor(WordActivity::class.java).answerAll())
        device.waitFor(TodayStudyActivity::class.java).waitFor("時間 | じかん")
        assertTrue(device.shows("天気 | てんき") && !device.shows("新しい"))
    }

    /** Every new word memorised: 背单词 offers to reset the progress; once reset the plan comes back. */
    @Test
    fun allMemorisedOffersAResetThenThePlan() {
        val ids = newWords("13900000922")
        runBlocking { ids.forEach { HttpClient.instance.saveWord(SaveWordBean(3, it, 0)) } }
        open().let { device.waitFor("時間（じかん）") }
        device.tap("背单词")
        // The prompt is a platform Dialog (a window of its own, which Device does not read): read and confirm it directly.
        repeat(100) { if (ShadowDialog.getLatestDialog() == null) device.wait(100).also { Thread.sleep(20) } }
        val prompt = ShadowDialog.getLatestDialog()
        assertFalse(device.shows("学习计划"))
        assertTrue(prompt.findViewById<TextView>(R.id.tv_content).text.contains("无可背单词"))
        prompt.findViewById<TextView>(R.id.shapeTvZc).performClick()
        repeat(50) { if (runBlocking { HttpClient.instance.findIsRevie(-1, 2).data }) device.wait(100).also { Thread.sleep(20) } }
        assertFalse(runBlocking { HttpClient.instance.findIsRevie(-1, 2).data }) // the new words' progress is reset
        device.tap("背单词").waitFor("学习计划")
    }
}
