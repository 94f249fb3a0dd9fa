package com.evtelix.jpFiftyTone.activity

import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.VideoKit.lastToast
import com.evtelix.jpFiftyTone.activity.VideoKit.open
import com.evtelix.jpFiftyTone.activity.VideoKit.settle
import com.evtelix.jpFiftyTone.activity.VideoKit.settleOn
import com.evtelix.jpFiftyTone.activity.VideoKit.signIn
import com.evtelix.jpFiftyTone.activity.VideoKit.tapIn
import com.evtelix.jpFiftyTone.bean.DataDto
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.VideoListBean
import com.evtelix.jpFiftyTone.http.request.VideoListReq
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.utils.BigPojoDataHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J33: react to a video on the full-screen player. */
@RunWith(AppTestRunner::class)
class VideoListPlayActivityTest {
    private val device = Device()

    private fun videos(): List<VideoListBean> =
        runBlocking { HttpClient.instance.getVideoList(VideoListReq().apply { videoModule = "" }) }.data

    /** Opens the player on video [index] of the list, as the lists hand it over. */
    private fun play(index: Int): RecyclerView {
        BigPojoDataHolder.getInstance().saveData("VIDEIODATADTO", DataDto(videos(), index))
        open(device, VideoListPlayActivity::class.java)
        return device.current.findViewById(R.id.recyclerView_dy)
    }

    @Test
    fun likeUnlikeAndCollect() {
        signIn("13800001101")
        val pager = play(0)
        settleOn(device, videos()[0].title)
        tapIn(device, pager, 0, R.id.ll_discover_like)
        settleOn(device, "321")
        assertEquals(listOf(1), runBlocking { HttpClient.instance.getLike(1) }.data.map { it.id })
        tapIn(device, pager, 0, R.id.ll_discover_like)
        settleOn(device, "320")
        assertTrue(runBlocking { HttpClient.instance.getLike(1) }.data.isEmpty())
        tapIn(device, pager, 0, R.id.ll_collect)
        settle(device) { lastToast() == "收藏成功" }
        assertTrue(device.shows("42"))
        assertTrue(videos()[0].isCollect)
        tapIn(device, pager, 0, R.id.ll_back)
        assertTrue(device.stack.isEmpty())
    }

    @Test
    fun notInterestedBlockAuthorAndReportTakeVideosOutOfTheList() {
        signIn("13800001102")
        val list = videos()
        val pager = play(0)
        fun page(title: String) = device.apply {
            pager.scrollToPosition(list.indexOfFirst { it.title == title })
            settleOn(this, title)
        }
        page("三分钟记住あ行").tap("更多").tap("不感兴趣")
        settle(device) { lastToast() == "将减少此类内容的推荐" }
        assertFalse(videos().any { it.title == "三分钟记住あ行" })

        page("促音「っ」怎么读").tap("更多").tap("屏蔽作者")
        settle(device) { lastToast() == "已屏蔽该作者" }
        assertFalse(videos().any { it.userName == "五十音老师" })

        page("「は」什么时候读 wa").tap("更多").tap("举报")
        assertEquals(ReportingTypeActivity::class.java, device.current.javaClass)
        settleOn(device, "违法犯罪").tap("违法犯罪").type("ed_repcontent", "标题党").tap("提交")
        settle(device) { lastToast() == "举报成功，我们会尽快处理" }
        assertEquals(VideoListPlayActivity::class.java, device.current.javaClass)
        assertFalse(videos().any { it.title == "「は」什么时候读 wa" })
    }
}
