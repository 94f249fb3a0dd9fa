package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class HelpActivityTest {
    /** Feedback text with a screenshot is sent and the screen closes with thanks. */
    @Test
    fun feedbackWithScreenshotIsSent() {
        val device = Device()
        val help = device.start(HelpActivity::class.java).current as HelpActivity
        device.type("ed_repcontent", "假名发音按钮没有声音")
        device.tap("ivAddImg") // the device picks a picture, as a user would
        assertEquals(true, help.saveImgFilePath.endsWith(".png"))
        device.tap("提交")
        device.until { help.isFinishing }
        assertEquals("感谢您的反馈，技术团队将对此进行优化", toast())
    }

    /** Blank feedback is refused before anything is sent. */
    @Test
    fun blankFeedbackIsRefused() {
        val device = Device()
        device.start(HelpActivity::class.java)
        device.type("ed_repcontent", "  ")
        device.tap("提交")
        assertEquals("请输入您的宝贵意见", toast())
        assertFalse(device.current.isFinishing)
    }
}
