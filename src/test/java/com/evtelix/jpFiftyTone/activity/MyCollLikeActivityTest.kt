package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.activity.VideoKit.open
import com.evtelix.jpFiftyTone.activity.VideoKit.settleOn
import com.evtelix.jpFiftyTone.activity.VideoKit.signIn
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/** J34: my collections and likes, and from them the player. */
@RunWith(AppTestRunner::class)
class MyCollLikeActivityTest {
    private val device = Device()

    @Test
    fun collectionsAndLikesOpenThePlayer() {
        signIn("13800001201")
        runBlocking {
            HttpClient.instance.giveCollect(4)
            HttpClient.instance.giveLike(5)
        }
        open(device, MyCollLikeActivity::class.java)
        settleOn(device, "东京的早高峰电车")
        device.tap("我的点赞")
        settleOn(device, "京都的樱花季").tap("京都的樱花季")
        assertEquals(VideoListPlayActivity::class.java, device.current.javaClass)
        settleOn(device, "1204")
    }

    @Test
    fun nothingCollectedShowsTheEmptyPage() {
        signIn("13800001202")
        open(device, MyCollLikeActivity::class.java, "myCollection" to 1)
        settleOn(device, "暂无内容")
        assertFalse(device.shows("京都的樱花季"))
    }
}
