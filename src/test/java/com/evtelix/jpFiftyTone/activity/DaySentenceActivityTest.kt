package com.evtelix.jpFiftyTone.activity

import android.Manifest
import android.content.Intent
import android.os.Environment
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Read the sentence of the day, check in, share it as an image card and save it. */
@RunWith(AppTestRunner::class)
class DaySentenceActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val device = Device()

    private fun open() {
        device.launch(Intent(app, DaySentenceActivity::class.java))
        // the check-in button is ready once the user's count has come
        device.until { (device.current as DaySentenceActivity).view.report.run { hasOnClickListeners() || text == "已签到" } }
    }

    @Test
    fun checksInAndSavesTheSentenceCard() {
        login("13800000024")
        open()
        assertTrue(device.shows("累计签到0天") && device.shows("坚持就是力量。"))
        device.tap("签到").until { toast() != null }
        assertEquals("签到成功！", toast())
        assertTrue(device.shows("累计签到1天"))
        assertEquals(1, runBlocking { HttpClient.instance.getUserInfo() }.data.daySign)

        // the share icon beside "分享" of the first card
        device.views().filterIsInstance<DaySentenceActivity.MyAdapter.AdapterView>().first().share.performClick()
        device.wait()
        assertTrue(device.shows("微信好友") && device.shows("保存图片"))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        device.tap("保存图片")
        assertEquals("已保存到相册", toast())
        val saved = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera").listFiles()!!
        assertTrue(saved.single().name.matches(Regex("hl_\\d+\\.png")) && saved.single().length() > 0)
    }

    @Test
    fun checkInRules() {
        login("13800000124")
        open()
        device.tap("签到").until { toast() != null }
        // the same day, the check-in shows as done and cannot be sent again
        device.back()
        open()
        assertTrue("已签到" in device.screenTexts() && device.shows("累计签到1天"))
    }
}
