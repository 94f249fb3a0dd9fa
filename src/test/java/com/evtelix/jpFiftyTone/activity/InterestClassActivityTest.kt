/*
 * Walks from the home course tab into the interest class screen and checks what it shows. Tapping
 * the course card's image opens the screen. The test then reads the InterestClassActivityView from
 * the content frame and checks the title, the volume text and the first tab's label. Finally it
 * taps the second list entry with tapIn and checks that the entry is marked as playing with its
 * button shown.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.activity.VideoKit.tapIn
import com.evtelix.jpFiftyTone.activity.VideoKit.home
import com.evtelix.jpFiftyTone.activity.VideoKit.until
import com.evtelix.jpFiftyTone.adpater.CourseItemRecyclerAdapter
import android.view.ViewGroup
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.ui.InterestClassActivityView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A class of the course tab opens the interest classes on it; another plays from the list. */
@RunWith(AppTestRunner::class)
class InterestClassActivityTest {
    @Test
    fun opensOnTheTappedClassAndPlaysAnother() {
        val device = Device().home().tap("课程").until("「いただきます」是什么意思")
        // If several Item views have this title, the first one is used, and its image is clicked
        // rather than its title.
        device.views().filterIsInstance<CourseItemRecyclerAdapter.Item>().first { it.title.text == "「いただきます」是什么意思" }.image.performClick()
        // wait lets the new activity start, and the volume text 6120 appearing shows that the
        // screen has its data.
        device.wait().until("6120")
        val view = device.current.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as InterestClassActivityView
        assertEquals("「いただきます」是什么意思", view.videoTitle.text)
        assertEquals("6120", view.videoVolume.text)
        assertEquals("动漫日语", (view.tabLayout.findViewHolderForAdapterPosition(0) as InterestClassActivity.InterestClassTabLayoutAdapter.ViewHolder).title.text)
        // Position 1 is the second list entry; the checks below read this same adapter position.
        device.tapIn(view.recycler, 1)
        assertTrue(device.shows("播放中"))
        val playing = view.recycler.findViewHolderForAdapterPosition(1) as InterestClassActivity.InterestClassAdapter.ViewHolder
        assertEquals("动漫里常听到的「頑張って」", playing.content.text)
        assertEquals(android.view.View.VISIBLE, playing.buttonText.visibility)
    }
}
