/*
 * Tests one kana row's lesson screen, whose pages are fragments built once the row's data is
 * loaded. The device is kept per test, and each test signs in before it opens the lesson, either
 * from home through 学习 or directly with a row extra. The tests cover: the lesson surviving a
 * rotation, holding the record button and playing the recording back, switching tabs and sending
 * the share intent, and an unknown row that builds no pages while still offering the share sheet.
 */
package com.evtelix.jpFiftyTone.activity

import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.view.View
import com.evtelix.jpFiftyTone.activity.VideoKit.home
import com.evtelix.jpFiftyTone.customView.FiftyToneStudyFragment
import com.evtelix.jpFiftyTone.customView.FiftyToneStudyRecyclerViewItem
import com.evtelix.jpFiftyTone.customView.FiftyToneTopBarSelect
import com.evtelix.jpFiftyTone.customView.ShareBottomSheetDialogView
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** One row in depth — a page per kana with its lesson, the user's own recording, and sharing the lesson. */
@RunWith(AppTestRunner::class)
class FiftyToneStudyActivityTest {
    private val device = Device()

    /** The lesson comes back with its pages when the device turns. */
    @Test
    fun lessonOutlivesARotation() {
        oneTapLogin("13900000832")
        device.home().tap("开始学习")
        device.until { device.views().any { it is FiftyToneStudyRecyclerViewItem } }
        // Fragments appear only once the pages are built, so waiting for them keeps the rotation
        // from happening before there is anything to restore.
        device.tap("学习").until { (current as FiftyToneStudyActivity).supportFragmentManager.fragments.isNotEmpty() }
        // Rotation recreates the activity, and the wait is for the first kana's explanation text
        // to be shown again.
        device.rotate().until { shows("平假名「あ」由汉字「安」的草书演变而来") }
        assertTrue(device.current is FiftyToneStudyActivity)
    }

    @Test
    fun rowLessonRecordReplayAndShare() {
        oneTapLogin("13900000831")
        // With the messaging app marked as installed, sharing starts an activity instead of
        // showing the not-installed toast.
        installWeChat()
        device.home().tap("开始学习")
        device.until { device.views().any { it is FiftyToneStudyRecyclerViewItem } }
        device.tap("学习") // the first row, あ行
        val lesson = device.current as FiftyToneStudyActivity
        device.until { lesson.supportFragmentManager.fragments.isNotEmpty() }
        assertEquals("あ行", lesson.view.title.text)
        // One tab per kana of the row, in order, each read from its custom tab view.
        assertEquals(listOf("あ", "い", "う", "え", "お"), (0 until lesson.view.topBar.tabCount).map {
            (lesson.view.topBar.getTabAt(it)!!.customView as FiftyToneTopBarSelect).text.text.toString()
        })
        // The あ page is found by its bean among the attached fragments, whatever order they are
        // in.
        val page = lesson.supportFragmentManager.fragments.filterIsInstance<FiftyToneStudyFragment>().first { it.bean.hiragana == "あ" }
        assertTrue(device.shows("平假名「あ」由汉字「安」的草书演变而来"))
        // hold the record button, then play the recording back
        val bar = page.itemView.fiftyToneBottomBar
        assertEquals(View.GONE, bar.voicePlay.visibility)
        // The press is held for 200 ms between down and up; after a completed press the play
        // button, which is GONE before, turns VISIBLE.
        bar.voice.touch(ACTION_DOWN)
        Thread.sleep(200)
        bar.voice.touch(ACTION_UP)
        assertEquals(View.VISIBLE, bar.voicePlay.visibility)
        // The !! fails the test unless the recording was saved as a file under the kana's id.
        val file = page.play.getAudioFile(lesson, page.bean.id)!!
        bar.mine.performClick()
        // Clicking the user's own recording starts playback, which shows in the voiceIsPlay value.
        assertEquals(true, page.play.voiceIsPlay.value)
        // share the lesson of the kana on show (い) to a WeChat friend
        device.tap("い")
        // The half-second wait lets the pager settle on い, so the share picks up the kana on show.
        device.wait(500)
        lesson.view.share.performClick()
        device.wait()
        device.views().filterIsInstance<ShareBottomSheetDialogView>().single { it.isShown }.weChatFriendIcon.performClick()
        // Robolectric records the share intent instead of running it, so its extras can be read.
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The id in the shared page address is 2, the id of い, not of the first kana in the row.
        assertEquals("https://api.kana-lessons.example/h5/study.html?id=2", sent.extras!!.getString("_wxwebpageobject_webpageUrl"))
    }

    @Test
    fun unknownRowBuildsNoPagesButCanStillShare() {
        oneTapLogin("13900000832")
        // Row "99" has no kana, so the lesson has nothing to load.
        device.start(FiftyToneStudyActivity::class.java, "rowProperties" to "99", "title" to "?")
        val lesson = device.current as FiftyToneStudyActivity
        // With no text to wait for, a fixed wait gives any loading time to finish before the pager
        // and tabs are checked.
        device.wait(1500)
        assertNull(lesson.view.viewPager.adapter)
        assertEquals(0, lesson.view.topBar.tabCount)
        lesson.view.share.performClick()
        device.wait()
        assertTrue(device.shows("微信好友") && device.shows("朋友圈"))
    }
}
