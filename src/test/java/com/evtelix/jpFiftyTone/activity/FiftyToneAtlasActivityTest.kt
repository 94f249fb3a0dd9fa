package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.activity.KanaSteps.logout
import com.evtelix.jpFiftyTone.activity.KanaSteps.openChart
import com.evtelix.jpFiftyTone.activity.KanaSteps.tapKana
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J8: the kana chart; a tapped kana opens its card and is heard. */
@RunWith(AppTestRunner::class)
class FiftyToneAtlasActivityTest {
    private val device = Device()

    @Test
    fun tappedKanaShowsItsCardAndIsHeard() {
        val chart = device.openChart()
        val ka = chart.unvoicedAtlas.bean["1"]!![0]
        val card = device.tapKana(chart.unvoicedAtlas, 1, 0)
        assertTrue(card.isShowing)
        assertEquals(listOf("ka", "か", "カ", "加", "加"), with(card.view) {
            listOf(roman, hiragana, katakana, hiraganaSource, katakanaSource).map { it.text.toString() }
        })
        assertTrue(card.mediaPlayer.isPlaying)
        card.dismiss()
        // 对照 swaps in the charts with both scripts and the romaji
        device.tap("对照")
        assertTrue(chart.controlUnvoicedView.isShown && !chart.unvoicedAtlas.isShown)
    }

    @Test
    fun writingFromTheCardNeedsASignInFirst() {
        logout()
        val card = device.tapKana(device.openChart().unvoicedAtlas, 0, 0)
        card.view.writePracticeButton.performClick()
        // the one-tap sign-in runs instead of the writing screen
        device.until { HttpClient.instance.hasToken() || device.current !is FiftyToneAtlasActivity }
        assertFalse(card.isShowing)
        assertTrue(device.stack.none { it is FiftyToneWriteActivity })
    }
}
