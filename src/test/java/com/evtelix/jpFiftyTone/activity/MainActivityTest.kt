package com.evtelix.jpFiftyTone.activity

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import com.evtelix.jpFiftyTone.customView.AdvertisingDialog
import com.evtelix.jpFiftyTone.dataStore
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.popListBean.PopListBean
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Starts the main screen as after an earlier consent (SPu uminit=1). */
fun Device.mainAfterConsent(): MainActivity {
    RuntimeEnvironment.getApplication().getSharedPreferences("umeng", Context.MODE_PRIVATE).edit().putString("uminit", "1").commit()
    return start(MainActivity::class.java).current as MainActivity
}

@RunWith(AppTestRunner::class)
class MainActivityTest {
    private val umeng get() = RuntimeEnvironment.getApplication().getSharedPreferences("umeng", Context.MODE_PRIVATE)

    /** The first start asks for consent; agreeing (box ticked) stores uminit and the OAID and fills home. */
    @Test
    fun consentRunsSdkInitAndFillsHome() {
        runBlocking { HttpClient.instance.clearToken() }
        val device = Device()
        val main = device.start(MainActivity::class.java).current as MainActivity
        device.tap("同意")
        assertTrue(device.shows("隐私条款提示"))
        device.tap("icon").tap("同意")
        assertFalse(device.shows("隐私条款提示"))
        assertEquals("1", umeng.getString("uminit", ""))
        assertTrue(umeng.getString("oaid", "")!!.isNotEmpty())
        device.until { shows("平假名笔顺") }
        assertEquals("46", main.homeView.mainActivityScroll.textNumSum.text)
        assertTrue(device.shows("免费领取（320人已领）"))
    }

    /** A later start skips consent and shows the next pop-up ad, moving the stored place on. */
    @Test
    fun laterStartShowsTheNextAd() {
        val app = RuntimeEnvironment.getApplication()
        fun place() = runBlocking { app.dataStore.data.first()[intPreferencesKey("POPINDEX")] ?: 0 }
        val before = place() // read before the start, which may move it at once
        val device = Device()
        device.mainAfterConsent()
        device.until { ShadowDialog.getLatestDialog() is AdvertisingDialog && place() != before }
        assertFalse(device.shows("隐私条款提示"))
        assertEquals((before + 1) % 2, place())
    }

    /** The place in the ad list goes back to the first ad after the last one. */
    @Test
    fun adPlaceWrapsAfterTheLast() {
        val main = Device().mainAfterConsent()
        val ads = List(2) { PopListBean("", "", "", it, "", "", it, 1, "", 1, "") }
        val prefs = mutablePreferencesOf()
        prefs.updatePopIndex(main, 0, ads)
        assertEquals(1, prefs[main.POPINDEX])
        prefs.updatePopIndex(main, 1, ads)
        assertEquals(0, prefs[main.POPINDEX])
    }

    /** Home and mine show what the stand-in computes; 换一换 brings the next culture class. */
    @Test
    fun homeAndMineDashboards() {
        login("13700000601")
        val device = Device()
        val main = device.mainAfterConsent()
        device.until { shows("和服的穿法") }
        assertTrue(device.shows("5230人学过"))
        device.tap("换一换").until { shows("日本的新年习俗") }
        device.tap("换一批").until { shows("京都的樱花季") } // the next batch of videos
        device.tap("我的").until { shows("学员0601") }
        assertEquals("1", main.mineView.totalDays.text)
        assertTrue(device.shows("我的课堂")) // for a signed-in user
    }

    /** Signed in after the page was shown signed out, Mine's avatar no longer starts a sign-in. */
    @Test
    fun avatarStartsNoSignInOnceSignedIn() {
        runBlocking { HttpClient.instance.clearToken() }
        val device = Device()
        val main = device.mainAfterConsent()
        device.tap("我的").until { shows("请登录/注册") }
        login("13700000602")
        device.start(SettingActivity::class.java).back().until { shows("学员0602") }
        val token = HttpClient.instance.token
        main.mineView.avatar.performClick()
        device.wait(1000)
        assertEquals(token, HttpClient.instance.token)
    }

    /** Share asks for WeChat, 好评一下 asks for a rating, 更多应用 opens the app list. */
    @Test
    fun shareRateAndMoreApps() {
        val device = Device()
        device.mainAfterConsent()
        device.tap("我的").tap("分享给好友")
        assertEquals("请首先安装微信!", toast())
        device.tap("好评一下").until { toast() == "觉得好用的话，请去应用市场给个评价！" }
        device.tap("更多应用")
        assertTrue(device.current is AppListActivity && device.shows("Acme Store"))
    }

    /** A stored token the backend no longer knows (501) is cleared and one-tap login runs again. */
    @Test
    fun unknownTokenLogsOutAndSignsInAgain() {
        val device = Device()
        val main = device.mainAfterConsent()
        HttpClient.instance.token = "gone"
        fun stored() = runBlocking { main.dataStore.data.first()[stringPreferencesKey("token")] }
        device.tap("我的").until { HttpClient.instance.token.let { it != "gone" && it.isNotEmpty() && it == stored() } }
    }
}
