/*
 * Checks the collections and likes screen for a user who has collected item 4 and liked item 5
 * through HttpClient, then opens a liked entry in VideoListPlayActivity. The second test opens the
 * screen with myCollection set to 1 for a fresh user and expects the empty page.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.activity.VideoKit.home
import com.evtelix.jpFiftyTone.activity.VideoKit.until
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/** My collections and likes, and from them the player. */
@RunWith(AppTestRunner::class)
class MyCollLikeActivityTest {
    private val device = Device()

    @Test
    fun collectionsAndLikesOpenThePlayer() {
        login("13800001201")
        // The collect and like are made before the screen opens, so its first load already lists
        // them.
        runBlocking {
            HttpClient.instance.giveCollect(4)
            HttpClient.instance.giveLike(5)
        }
        device.home().tap("我的").tap("点赞与收藏").until("京都的樱花季")
        assertEquals(MyCollLikeActivity::class.java, device.current.javaClass)
        device.tap("我的收藏").until("东京的早高峰电车").tap("我的点赞").tap("京都的樱花季")
        assertEquals(VideoListPlayActivity::class.java, device.current.javaClass)
        // The expected like count is read from the backend when the check runs rather than fixed,
        // so the player must show the same number as the first entry from getLike(1).
        device.until("${runBlocking { HttpClient.instance.getLike(1) }.data[0].likeNum}")
    }

    @Test
    fun nothingCollectedShowsTheEmptyPage() {
        login("13800001202")
        device.start(MyCollLikeActivity::class.java, "myCollection" to 1)
        device.until("暂无内容")
        assertFalse(device.shows("京都的樱花季"))
    }
}
