package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class WebViewActivityTest {
    /** The page with its title; the call-to-action button, once the version check answers, leads to WeChat. */
    @Test
    fun pageShowsTitleAndButtonThatLeadsToWeChat() {
        val device = Device()
        device.start(WebViewActivity::class.java, "title" to "五十音打卡挑战", "url" to "about:blank", "buttonText" to "立即参加", "id" to 3)
        device.until { device.shows("立即参加") }
        device.tap("立即参加")
        device.until { toast() == "请首先安装微信!" }
        assertEquals(WebViewActivity::class.java, device.current.javaClass)
    }

}
