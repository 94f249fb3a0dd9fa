/*
 * Tests the banner list: it waits for three banners, then opens each one by its row and checks
 * which screen that banner leads to. Back returns to the list between taps, so each row is tapped
 * on the list screen.
 */
package com.evtelix.jpFiftyTone.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.ui.PromotionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class HuodongListActivityTest {
    /** The stand-in's banners are listed; each opens the screen its url names. */
    @Test
    fun bannersOpenPromotionVoteAndWebPage() {
        val device = Device()
        device.start(HuodongListActivity::class.java)
        // The banners load asynchronously, so the adapter count is polled until it reaches 3.
        device.until { device.current.findViewById<RecyclerView>(R.id.rvBanner).adapter!!.itemCount == 3 }

        // A banner with no url opens PromotionActivity.
        device.tapRow(R.id.rvBanner, 0) // 种草计划, no url
        assertEquals(PromotionActivity::class.java, device.current.javaClass)
        device.back()
        device.tapRow(R.id.rvBanner, 1) // url "vote"
        assertEquals(VoteActivity::class.java, device.current.javaClass)
        assertEquals("日语配音大赛投票", device.current.findViewById<TextView>(R.id.toolbar_title).text)
        device.back()
        device.tapRow(R.id.rvBanner, 2) // a page
        assertEquals(WebViewActivity::class.java, device.current.javaClass)
        // The page banner's url reaches WebViewActivity as its url extra.
        assertTrue(device.current.intent.getStringExtra("url")!!.endsWith("/page/challenge.html"))
        // The wait is for the page's content, not just for the activity to start.
        device.until { device.shows("五十音打卡挑战") && device.shows("立即参加") }
    }
}
