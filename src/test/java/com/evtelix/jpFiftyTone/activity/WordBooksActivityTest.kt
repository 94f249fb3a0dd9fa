/*
 * Opens the word-book screen with an explicit intent and follows two paths to word lists: a
 * category branch with no login, and a core-word book of the 生活 type after login. waitFor polls in
 * both app time and real time, because the data arrives from the backend on other threads.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import com.evtelix.jpFiftyTone.bdc.WordTestKit.waitFor
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class WordBooksActivityTest {
    private val device = Device()

    /**
     * Launches with a plain intent and no extras.
     */
    private fun open() = device.launch(Intent(RuntimeEnvironment.getApplication(), WordBooksActivity::class.java))

    /** 分类词 → a category branch → its words with reading and romaji. */
    @Test
    fun categoryBranchListsItsWords() {
        open()
        device.waitFor("基数").tap("基数")
        device.waitFor(NumberAndDateDetailedActivity::class.java).waitFor("一（いち）")
        // The reading and romaji must show beside the word, and 星期一 must not be listed.
        assertTrue(device.shows("基数") && device.shows("ichi") && device.shows("星期一").not())
    }

    /** 核心词 → a book of the chosen type → its words → a word's details. */
    @Test
    fun wordBookListsWordsAndOpensOne() {
        login("13900000917")
        open()
        device.tap("核心词").waitFor("日语入门核心词")
        // After switching to 生活, the test waits until 日语入门核心词 is gone, so the tap reaches 生活常用词 in
        // the new list.
        device.tap("生活").waitFor("日语入门核心词", gone = true).tap("生活常用词")
        device.waitFor(BookChaCiActivity::class.java).waitFor("電車/でんしゃ")
        device.tap("電車/でんしゃ").waitFor(WordInfoActivity::class.java)
        assertTrue(device.shows("[でんしゃ] [densha]") && device.shows("电车") && device.shows("電車で行きます。（坐电车去。）"))
    }
}
