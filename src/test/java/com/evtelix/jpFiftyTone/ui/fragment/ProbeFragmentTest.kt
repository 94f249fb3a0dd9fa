/*
 * Opens the launch activity, switches to the discover tab and taps a short video. Signed in, the
 * player opens with the tapped video in its first row. Signed out, no player opens and a token
 * turns up in the app's DataStore instead.
 */
package com.evtelix.jpFiftyTone.ui.fragment

import android.content.Intent
import android.widget.TextView
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.LaunchActivity
import com.evtelix.jpFiftyTone.activity.VideoKit.until
import com.evtelix.jpFiftyTone.activity.VideoListPlayActivity
import com.evtelix.jpFiftyTone.activity.login
import com.evtelix.jpFiftyTone.dataStore
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The discover tab's short videos, by module, and one of them full-screen. */
@RunWith(AppTestRunner::class)
class ProbeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a fresh instance for each test, so each test gets its own Device and activity
     * stack.
     */
    private val device = Device()

    private fun discover(): Device {
        device.launch(Intent(app, LaunchActivity::class.java))
        return device.wait(1100).tap("发现")
    }

    @Test
    fun discoverAModuleAndWatchAVideo() {
        login("13800001301")
        // until(String) here is the one imported from VideoKit, not Device's own until, which
        // takes a block.
        discover().until("日本文化").tap("日本文化").until("京都的樱花季").tap("京都的樱花季")
        assertEquals(VideoListPlayActivity::class.java, device.current.javaClass)
        val pager = device.current.findViewById<RecyclerView>(R.id.recyclerView_dy)
        // The pager's first row can be absent at first, since getChildAt gives null, so the title
        // is polled.
        device.until { pager.getChildAt(0)?.findViewById<TextView>(R.id.tv_vname)?.text == "京都的樱花季" }
    }

    @Test
    fun aVideoTappedSignedOutStartsTheOneTapLoginInstead() {
        runBlocking { HttpClient.instance.clearToken() }
        discover().until("京都的樱花季").tap("京都的樱花季")
        assertTrue(device.stack.none { it is VideoListPlayActivity })
        device.until { runBlocking { app.dataStore.data.first()[stringPreferencesKey("token")] }.orEmpty().isNotEmpty() }
    }
}
