/*
 * Drives the settings screen through a Device in two tests. One logs in, opens settings from the
 * profile tab, clears the cache, turns on a switch and deletes the account. The other opens
 * settings directly with no login. Assertions check the view tree and also state outside it: the
 * cache directory, the app's DataStore, the HttpClient token and a fresh login's isNew flag.
 */
package com.evtelix.jpFiftyTone.activity

import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.intPreferencesKey
import com.evtelix.jpFiftyTone.dataStore
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.ui.SettingView
import com.evtelix.jpFiftyTone.widgets.SwitchButton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

@RunWith(AppTestRunner::class)
class SettingActivityTest {
    /**
     * Takes the first child of the activity's content frame, which must be the SettingView; the
     * cast throws if any other view is there.
     */
    private fun SettingActivity.view() = findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as SettingView

    /** Signed in, the gear opens settings; the cache is cleared, the switch is stored, and deleting the account logs out. */
    @Test
    fun settingsThenDeleteAccount() {
        // The account exists and is logged in before any screen starts; the same number is logged
        // in again at the end to see how the backend treats it after deletion.
        login("13700000605")
        val device = Device()
        val main = device.mainAfterConsent()
        device.tap("我的").until { shows("学员0605") }.tap("mine_setting")
        val settings = device.current as SettingActivity
        assertEquals(View.VISIBLE, settings.view().destroyUser.visibility)
        // A 4096-byte file makes the cache non-empty, so seeing 0M and an empty listFiles
        // afterwards shows that clearing really removed it.
        File(settings.cacheDir, "junk").writeBytes(ByteArray(4096))
        device.tap("清理缓存").tap("确认")
        assertTrue(device.shows("0M") && settings.cacheDir.listFiles()!!.isEmpty())
        device.tap("个性化推荐服务")
        device.views().filterIsInstance<SwitchButton>().single().isChecked = true
        // The switch's value reaches the DataStore asynchronously, so the test lets app time pass
        // until the "personal" key reads 1 instead of reading it once.
        device.until { runBlocking { main.dataStore.data.first()[intPreferencesKey("personal")] } == 1 }
        device.back().tap("注销用户").tap("确认注销").until { settings.isFinishing }
        assertFalse(HttpClient.instance.hasToken())
        // After deletion the same number logs in as a new user (isNew 1), so the account was
        // removed on the backend and not only logged out locally.
        assertEquals(1, login("13700000605").data.user.isNew)
    }

    /** Without a login (no isLogin extra) the account actions are hidden. */
    @Test
    fun guestSeesNoAccountActions() {
        // Started with no extras and no login, so the activity gets no isLogin extra.
        val settings = Device().start(SettingActivity::class.java).current as SettingActivity
        assertEquals(View.GONE, settings.view().signOut.visibility)
        assertEquals(View.GONE, settings.view().destroyUser.visibility)
    }
}
