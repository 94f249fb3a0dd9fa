package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ActivateActivityTest {
    /** A code is sent for redemption; the stand-in refuses it and the screen shows the refusal and stays. */
    @Test
    fun codeIsRefused() {
        val device = Device()
        device.start(ActivateActivity::class.java, "images" to "http://127.0.0.1:1/a.png,http://127.0.0.1:1/b.png")
        device.type("shInputNickName", " JP50-2024 ")
        device.tap("激活")
        device.until { toast() == "激活码无效或已被使用" }
        assertEquals(ActivateActivity::class.java, device.current.javaClass)
        assertFalse(device.current.isFinishing)
    }

    /** A blank code sends nothing; back does not leave (isXiaoMiOrOppo is true: no countdown, no dialog). */
    @Test
    fun blankCodeSendsNothingAndBackStays() {
        val device = Device()
        device.start(ActivateActivity::class.java, "images" to "")
        device.type("shInputNickName", "   ")
        device.tap("激活")
        device.wait(1000)
        device.current.onBackPressed() // the back key, as the system delivers it
        device.wait()
        assertFalse(device.current.isFinishing)
        assertFalse(device.shows("s后可返回首页"))
    }
}
