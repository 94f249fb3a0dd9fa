/*
 * Tests the kana row list reached from the home study card. Progress is first saved through the
 * HTTP client, and only then is the list opened, so the saves exist when it loads. Each row's
 * title, progress bar and visible medal icons are then read straight from the RecyclerView's view
 * holders. A second test taps each section tab and checks which section header is left on screen.
 */
package com.evtelix.jpFiftyTone.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.activity.VideoKit.home
import com.evtelix.jpFiftyTone.customView.FiftyToneStudyRecyclerViewItem
import com.evtelix.jpFiftyTone.customView.FiftyToneStudyRecyclerViewTextItem
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** From the home study card, the rows of the kana chart with each row's progress and medals, as the stand-in computes them. */
@RunWith(AppTestRunner::class)
class FiftyToneActivityTest {
    private val device = Device()

    /**
     * Opens the list from home and waits until position 4 has a view holder, so the header rows,
     * the 清音 title and the first two kana rows are all laid out before they are read.
     */
    private fun rows(): RecyclerView {
        device.home().tap("开始学习")
        val list = (device.current as FiftyToneActivity).view.recycler
        device.until { list.findViewHolderForAdapterPosition(4) != null }
        return list
    }

    /**
     * The !! throws when the position has no bound view holder, for example when it has been
     * scrolled off screen.
     */
    private fun RecyclerView.item(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun rowsShowProgressAndMedals() {
        oneTapLogin("13900000821")
        val http = HttpClient.instance
        runBlocking {
            http.wordUserScoreSave("2", 1, "1") // い studied: あ行 1 of 5
            http.rowUserScoreSave("2", 3) // か行 test passed with 3 medals
        }
        val list = rows()
        // two header rows, then the 清音 title, あ行, か行
        assertEquals("清音", (list.item(2) as FiftyToneStudyRecyclerViewTextItem).text.text)
        val a = list.item(3) as FiftyToneStudyRecyclerViewItem
        val ka = list.item(4) as FiftyToneStudyRecyclerViewItem
        // One of the five kana in あ行 studied gives 1/5, which is a progress of 20; with no row
        // test saved, no medal is shown.
        assertEquals(listOf("あ行", 20, 0), listOf(a.title.text, a.progressBar.progress, medals(a)))
        assertEquals(listOf("か行", 100, 3), listOf(ka.title.text, ka.progressBar.progress, medals(ka)))
        // 学习 opens the row lesson with the row and its name
        ka.study.performClick()
        device.wait()
        val lesson = device.current as FiftyToneStudyActivity
        assertEquals(listOf("2", "か行"), listOf(lesson.intent.getStringExtra("rowProperties"), lesson.intent.getStringExtra("title")))
    }

    /**
     * Medals are the three icons, counted only when VISIBLE, so the result is 0 to 3.
     */
    private fun medals(item: FiftyToneStudyRecyclerViewItem) = listOf(item.icon1, item.icon2, item.icon3).count { it.visibility == View.VISIBLE }

    @Test
    fun sectionTabsScrollToTheirSections() {
        rows()
        fun sectionsOnScreen() = device.views().filterIsInstance<FiftyToneStudyRecyclerViewTextItem>().filter { it.isShown }.map { it.text.text.toString() }
        for (section in listOf("拗音", "浊音", "清音")) {
            // The one-second wait lets the tab's scroll settle before the shown headers are read.
            device.tap(section).wait(1000)
            // Only the tapped section's header may be shown after its scroll; the tabs run from
            // the last section back to the first, so each tap scrolls the list.
            assertEquals(listOf(section), sectionsOnScreen())
        }
    }
}
