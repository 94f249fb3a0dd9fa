/*
 * Logs a user in, opens the promotion tips through Device and waits for the greeting and topics,
 * then follows the commit button into the proof form, fills it and expects it to close with a
 * success toast. A second test submits the empty form and fills it one field at a time, reading
 * each toast.
 */
package com.evtelix.jpFiftyTone.ui

import com.evtelix.jpFiftyTone.activity.ExperienceSubmitActivity
import com.evtelix.jpFiftyTone.activity.oneTapLogin
import com.evtelix.jpFiftyTone.activity.toast
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class PromotionActivityTest {
    /** The tips greet the user by name and list the topics; the proof (link, contact, two screenshots) is sent. */
    @Test
    fun readTipsThenSubmitProof() {
        oneTapLogin("13800000137")
        val device = Device()
        val promotion = device.start(PromotionActivity::class.java).current as PromotionActivity
        device.until { promotion.view.zhongCaoTopView.userName.text == "学员0137" }
        device.until { device.shows("#日语学习打卡#") && device.shows("「ぬ」和「め」的区别：ぬ多了一个小圈") }

        promotion.view.canYuView.commit.performClick()
        // wait() makes Device follow the activity the click started, so current is the form before
        // the assert.
        device.wait()
        assertEquals(ExperienceSubmitActivity::class.java, device.current.javaClass)
        device.tap("llB")
        device.type("ed_link", "https://b23.tv/abc123")
        device.type("ed_phone", "wx_jp50")
        device.tap("ivSoureA")
        device.tap("ivSoureB")
        device.tap("提交")
        // Device drops the form from its stack once it finishes, so this waits for the submit's
        // answer.
        device.until { device.current !is ExperienceSubmitActivity }
        assertEquals("提交成功", toast())
    }

    /** The proof form names the first thing missing, in the order link, contact, data and profile screenshots. */
    @Test
    fun submitNamesWhatIsMissing() {
        val device = Device()
        device.start(ExperienceSubmitActivity::class.java)
        device.tap("提交")
        assertEquals("请填写你的内容链接", toast())
        device.type("ed_link", "https://xhslink.com/x")
        device.tap("提交")
        assertEquals("请填写你的电话号码/微信号", toast())
        device.type("ed_phone", "13800000000")
        device.tap("提交")
        assertEquals("请提交投稿内容的数据截图", toast())
        device.tap("ivSoureA")
        device.tap("提交")
        assertEquals("请提交你的账号个人主页截图", toast())
        assertFalse(device.current.isFinishing)
    }
}
