/*
 * Tests opening the beginner guide from the last home row, which loads a web page, then sharing it
 * and closing it. The share sheet shows both targets. With the messaging app not installed,
 * choosing a friend shows a toast and closes the sheet. The exit button then returns to
 * MainActivity.
 */
package com.evtelix.jpFiftyTone.activity

import android.webkit.WebView
import com.evtelix.jpFiftyTone.activity.VideoKit.home
import com.evtelix.jpFiftyTone.customView.ShareBottomSheetDialogView
import com.evtelix.jpFiftyTone.customView.TitleWebView
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Read the beginner guide from the home row 入门知识 and share it (no WeChat on this device: the app says so). */
@RunWith(AppTestRunner::class)
class GettingStartedActivityTest {
    @Test
    fun readsTheGuideAndSharesIt() {
        val device = Device().home()
        // swipe the home rows along to their last, 入门知识
        (device.current as MainActivity).homeView.mainActivityScroll.recycler.scrollToPosition(4)
        device.wait().tap("入门知识")
        assertTrue(device.shows("入门知识"))
        val web = device.views().filterIsInstance<WebView>().single()
        // The shadow WebView records the last URL it was asked to load, without fetching it.
        assertEquals("https://api.tutor.example/h5/introduction.html", shadowOf(web).lastLoadedUrl)

        device.views().filterIsInstance<TitleWebView>().single().share.performClick()
        device.wait()
        assertTrue(device.shows("微信好友") && device.shows("朋友圈"))
        device.views().filterIsInstance<ShareBottomSheetDialogView>().single().weChatFriendIcon.performClick()
        device.wait()
        assertEquals("请首先安装微信!", toast())
        // After the toast, the share sheet is closed, so 朋友圈 is no longer shown.
        assertFalse(device.shows("朋友圈"))
        device.views().filterIsInstance<TitleWebView>().single().exit.performClick()
        device.wait()
        // Exit finishes the guide, leaving MainActivity on top.
        assertTrue(device.current is MainActivity)
    }
}
