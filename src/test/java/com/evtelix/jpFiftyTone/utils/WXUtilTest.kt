/*
 * Opens a WebViewActivity campaign page, taps its button and checks where that leads. With no
 * saved flag it goes to QRCodeActivity, whose copy button fills the clipboard and shows a dialog
 * and whose help text opens a GuideDialog. With flag 1 saved for the user it gives a toast, and
 * the web page stays on top.
 */
package com.evtelix.jpFiftyTone.utils

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.SPUtils
import com.evtelix.jpFiftyTone.activity.QRCodeActivity
import com.evtelix.jpFiftyTone.activity.WebViewActivity
import com.evtelix.jpFiftyTone.activity.installWeChat
import com.evtelix.jpFiftyTone.activity.toast
import com.evtelix.jpFiftyTone.customView.GuideDialog
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class WXUtilTest {
    private fun Device.openCampaignPage() {
        // Device.start puts "id" as an Int extra and the other values as strings.
        start(WebViewActivity::class.java, "title" to "五十音打卡挑战", "url" to "about:blank", "buttonText" to "立即参加", "id" to 3)
        until { shows("立即参加") }
        tap("立即参加")
    }

    /** With WeChat installed, the assistant's card (tag 2) opens QRCodeActivity: copy the WeChat id, see how to add. */
    @Test
    fun campaignButtonLeadsToAssistantCard() {
        installWeChat()
        val device = Device()
        device.openCampaignPage()
        device.until { device.current is QRCodeActivity }
        assertEquals("jp50yin_helper", device.current.intent.getStringExtra("wechatCode"))
        device.tap("点击复制微信号去领取")
        assertEquals("jp50yin_helper", ClipboardUtils.getText().toString())
        assertEquals("(微信号：jp50yin_helper)", (ShadowDialog.getLatestDialog() as QRCodeActivity.CopyDialog).view.weChatCode.text.toString())
        device.tap("怎么添加")
        assertTrue(ShadowDialog.getLatestDialog() is GuideDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    /** A user whose saved inside flag is 1 has added the assistant already: no route, a hint instead. */
    @Test
    fun userWhoAddedAssistantIsNotRoutedAgain() {
        installWeChat()
        SPUtils.getInstance().put("userId", "42")
        // The flag is saved under the user's id value, "42", not under a fixed key.
        SPUtils.getInstance().put("42", 1)
        val device = Device()
        device.openCampaignPage()
        device.until { toast() == "联系你已添加的助教老师即可" }
        // After the toast, 500 ms more let any activity started late be followed, so the assert
        // would see it.
        device.wait(500)
        assertEquals(WebViewActivity::class.java, device.current.javaClass)
    }
}
