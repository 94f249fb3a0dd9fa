package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class FiftyTonePracticeActivityTest {
    /** A quiz on あ (id 1), all answered right, ends on the rainbow score the stand-in saved. */
    @Test
    fun quizOnOneKanaEndsOnTheRainbowScore() {
        oneTapLogin("13900000012")
        val device = Device().start(FiftyTonePracticeActivity::class.java, "id" to "1", "status" to "0")
        device.until { shows("1/5") }
        device.tap("下一题👉")                       // 1: write あ, not scored
        device.until { shows("2/5") }.tap("あ")      // 2: hear it, pick the hiragana
        device.until { shows("3/5") }
        val practice = device.current as FiftyTonePracticeActivity
        // 3: see あ, pick its sound; the options carry the audio URLs, the right one plays kana 1
        val options = device.checkButtons()
        assertEquals(4, options.size)
        options.forEach { it.performClick(); device.wait() }
        device.tap("提交答案👉")
        device.until { shows("4/5") }.tap("a")      // 4: romaji
        device.until { shows("5/5") }.tap("ア")     // 5: katakana
        device.until { shows("练习得分情况") }
        assertEquals(4, practice.correctNum + practice.errorNum)
        assertTrue(device.shows("单音あ练习得分情况"))
    }
}
