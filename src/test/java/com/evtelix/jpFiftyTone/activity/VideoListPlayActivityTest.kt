/*
 * Plays videos from the discover tab in the full-screen pager and checks that each reaction
 * reaches the backend. One test likes, unlikes and collects; the other marks a video not
 * interested, blocks an author and reports a video. Expected values come from the same video list
 * the app shows, fetched through HttpClient under the test's own login, so counts are checked as
 * the fetched value plus one. The device field carries one app session through play(), more() and
 * the assertions.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.VideoKit.home
import com.evtelix.jpFiftyTone.activity.VideoKit.tapIn
import com.evtelix.jpFiftyTone.activity.VideoKit.until
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.VideoListBean
import com.evtelix.jpFiftyTone.http.request.VideoListReq
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** React to a video on the full-screen player, opened from the discover tab. */
@RunWith(AppTestRunner::class)
class VideoListPlayActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own Device.
     */
    private val device = Device()

    /**
     * Fetches the list with an empty videoModule and blocks the test thread; it is called again
     * after each action to read the backend's current state.
     */
    private fun videos(): List<VideoListBean> =
        runBlocking { HttpClient.instance.getVideoList(VideoListReq().apply { videoModule = "" }) }.data

    /** Taps [title] in the discover tab and returns the player's pages. */
    private fun play(title: String): RecyclerView {
        // Waits for the title to appear before tapping it, because the discover list loads
        // asynchronously.
        device.home().tap("发现").until(title).tap(title)
        assertEquals(VideoListPlayActivity::class.java, device.current.javaClass)
        return device.current.findViewById(R.id.recyclerView_dy)
    }

    @Test
    fun likeUnlikeAndCollect() {
        login("13800001101")
        val video = videos()[0]
        val pager = play(video.title)
        // Tapping like on page 0 must raise the shown count by one; for example, likeNum 7 waits
        // for "8", and the second tap waits for "7" again.
        device.tapIn(pager, 0, R.id.ll_discover_like).until("${video.likeNum + 1}")
        // Page 1 of this user's likes holds exactly this video's id, so the like was stored for
        // this user only.
        assertEquals(listOf(video.id), runBlocking { HttpClient.instance.getLike(1) }.data.map { it.id })
        device.tapIn(pager, 0, R.id.ll_discover_like).until("${video.likeNum}")
        assertTrue(runBlocking { HttpClient.instance.getLike(1) }.data.isEmpty())
        device.tapIn(pager, 0, R.id.ll_collect).until { toast() == "收藏成功" }
        // The collect count shown rises by one, and a fresh fetch marks the same video as
        // collected.
        assertTrue(device.shows("${video.collectNum + 1}") && videos()[0].isCollect)
        device.tapIn(pager, 0, R.id.ll_back)
        // The back control leaves the player, so another activity is on top.
        assertFalse(device.current is VideoListPlayActivity)
    }

    @Test
    fun notInterestedBlockAuthorAndReportTakeVideosOutOfTheList() {
        login("13800001102")
        val list = videos()
        val pager = play(list[0].title)
        // Finds a video's page by title in the list fetched before any change, so indices match
        // the pager's pages; scrolling first lets the row be bound before tapIn waits for it.
        fun more(title: String): Device {
            val page = list.indexOfFirst { it.title == title }
            pager.scrollToPosition(page)
            return device.tapIn(pager, page, R.id.ll_more)
        }
        more("三分钟记住あ行").tap("不感兴趣").until { toast() == "将减少此类内容的推荐" }
        // Each action must take the video out of a freshly fetched list.
        assertFalse(videos().any { it.title == "三分钟记住あ行" })

        more("促音「っ」怎么读").tap("屏蔽作者").until { toast() == "已屏蔽该作者" }
        // Blocking removes every video by that author, checked by userName rather than by title.
        assertFalse(videos().any { it.userName == "五十音老师" })

        more("「は」什么时候读 wa").tap("举报")
        assertEquals(ReportingTypeActivity::class.java, device.current.javaClass)
        // The report form: pick a type, fill the ed_repcontent field and submit; on success the
        // app returns to the player.
        device.until("违法犯罪").tap("违法犯罪").type("ed_repcontent", "标题党").tap("提交")
        device.until { toast() == "举报成功，我们会尽快处理" }
        assertEquals(VideoListPlayActivity::class.java, device.current.javaClass)
        assertFalse(videos().any { it.title == "「は」什么时候读 wa" })
    }
}
