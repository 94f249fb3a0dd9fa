/*
 * Starts the listening course list directly and follows both kinds of course. A regular course
 * opens JingTingInfoActivity, and tapping a lesson there opens IntensiveListeningActivity with the
 * lesson's SequenceId. The lesson is also stored in the jingting preferences under the course's
 * key, and 上次学到 is shown after going back. A web course opens HtmlJingTingInfoActivity, whose
 * section opens JingTingWebViewActivity, which loads the section's page.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.webkit.WebView
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.utils.SharedPreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Pick a listening course and a lesson; a web course opens its lesson page. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h1200dp") // tall enough to show every lesson row
class ListenCarefullyActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val device = Device()

    @Test
    fun picksACourseAndALesson() {
        device.launch(Intent(app, ListenCarefullyActivity::class.java))
        device.until { device.shows("日常会话入门") }
        // Progress reads 0/9 on both the list and the course page, so nothing counts as studied
        // before a lesson is opened.
        assertTrue(device.shows("学习进度 0/9"))
        device.tap("日常会话入门").until { device.shows("初次见面") }
        assertEquals(JingTingInfoActivity::class.java, device.current.javaClass)
        assertTrue(device.shows("问候 第一单元") && device.shows("学习进度 0/9"))

        device.tap("初次见面")
        assertEquals(IntensiveListeningActivity::class.java, device.current.javaClass)
        assertEquals(101, device.current.intent.getIntExtra("SequenceId", 0))
        // the lesson is remembered per course and marked on return
        assertEquals(101, SharedPreferencesHelper(app, "jingting").getSharedPreference("1", -1))
        device.back()
        assertTrue(device.shows("上次学到"))
    }

    @Test
    fun webCourseOpensTheLessonPage() {
        device.launch(Intent(app, ListenCarefullyActivity::class.java))
        device.until { device.shows("日本語を話そう初級") }.tap("日本語を話そう初級")
        assertEquals(HtmlJingTingInfoActivity::class.java, device.current.javaClass)
        device.tap("Section 2")
        assertEquals(JingTingWebViewActivity::class.java, device.current.javaClass)
        assertTrue(device.shows("日本語を話そう初級"))
        // single() requires exactly one WebView, and lastLoadedUrl is the last address its shadow
        // recorded as loaded.
        val web = device.views().filterIsInstance<WebView>().single()
        assertEquals("https://content.example/japanese/primary/1-2.html", shadowOf(web).lastLoadedUrl)
    }
}
