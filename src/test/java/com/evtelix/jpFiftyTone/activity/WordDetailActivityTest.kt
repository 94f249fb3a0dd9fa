/*
 * Opens one word's detail page by id and works its Compose UI: marking the word, then the feedback
 * dialog. open() looks up the id of 私 in book 1 through HttpClient under the same login the app
 * uses, so both see the same user. The dialog's texts are read and clicked through WordTestKit
 * helpers, which walk every window of the activity.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import com.evtelix.jpFiftyTone.bdc.WordTestKit.click
import com.evtelix.jpFiftyTone.bdc.WordTestKit.clickTopRightIcon
import com.evtelix.jpFiftyTone.bdc.WordTestKit.composeTexts
import com.evtelix.jpFiftyTone.bdc.WordTestKit.typeCompose
import com.evtelix.jpFiftyTone.bdc.WordTestKit.waitFor
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.request.JpwordListReq
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class WordDetailActivityTest {
    private val device = Device()

    /**
     * Returns the id so a test can reread the word from the backend; first{} throws if book 1 has
     * no 私.
     */
    private fun open(phone: String): Int {
        login(phone)
        val id = runBlocking { HttpClient.instance.memorize(JpwordListReq().apply { bookId = "1" }).data.first { it.word == "私" }.id }
        device.launch(Intent(RuntimeEnvironment.getApplication(), WordDetailActivity::class.java).putExtra("id", id))
        // Waits for the example sentence, which appears once the word's data has loaded.
        device.waitFor("私は学生です。")
        return id
    }

    /** A word's page; mark it memorised and new; report an error in its meaning. */
    @Test
    fun wordDetailMarksTheWordAndTakesFeedback() {
        val id = open("13900000924")
        assertTrue(device.shows("watashi") && device.shows("日语入门核心词·第1词") && device.shows("我是学生。"))
        // Each button's label flips only after its action completes, and the backend must then
        // report both flags as true.
        device.click("标记为已背").waitFor("取消已背")
        device.click("加入生词本").waitFor("移出生词本")
        val word = runBlocking { HttpClient.instance.jpword(id).data }
        assertTrue(word.alreadyMemorized && word.glossary)
        device.clickTopRightIcon().waitFor("这个单词遇到了什么问题?")
        // wait(400) gives the dialog time to change its content before waiting for the
        // confirmation text.
        device.click("释义错误").wait(400).waitFor("您将反馈“释义错误”")
        device.click("提交").wait(400)
        // The thanks text must be in the Compose nodes of any window, the dialog included.
        assertTrue(device.composeTexts().contains("感谢您的反馈"))
    }

    /** "Other problem" feedback: nothing is sent while the text is blank; with a text it is, and the dialog closes. */
    @Test
    fun otherProblemNeedsAText() {
        open("13900000925")
        device.clickTopRightIcon().waitFor("这个单词遇到了什么问题?")
        device.click("其他问题").wait(400).waitFor("请简单描述具体问题并附截图")
        // Submitting a blank description keeps the dialog open, still showing its hint.
        device.click("提交").wait(400)
        assertTrue(device.composeTexts().contains("请简单描述具体问题并附截图"))
        // type into the dialog's field, then submit
        device.typeCompose("例句的读音不对").click("提交").waitFor("请简单描述具体问题并附截图", gone = true)
        // Once the dialog has closed, its option labels are gone from every window.
        assertFalse(device.composeTexts().contains("其他问题"))
    }
}
