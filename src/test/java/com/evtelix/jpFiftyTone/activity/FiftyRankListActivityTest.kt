package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.TestSaveBean
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class FiftyRankListActivityTest {
    /** In Compose, a saved row test ranks on the row's list, with its rate and time. */
    @Test
    fun rowTestRankList() {
        oneTapLogin("13900000016")
        val bean = runBlocking { HttpClient.instance.rowUserScoreSave(TestSaveBean(8, 2, "80", "2", "3", 95)).data }
        val user = runBlocking { HttpClient.instance.getUserInfo() }.data // the app's own fetch, as Mine makes it
        val device = Device().start(FiftyRankListActivity::class.java, "bean" to bean, "rowProperties" to "2", "rate" to 80, "time" to "01:35")
        device.until { shows("用时：01:35") }
        assertTrue(device.shows("か行测验 周排行榜"))
        assertTrue(device.shows("正确率：80%"))
        assertTrue(device.shows("${bean.userRank}名"))
        assertTrue(device.shows(user.name)) // the user's own card
    }
}
