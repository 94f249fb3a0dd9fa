package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.dataStore
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The kana chart from the home row 50音图; a tapped kana opens its card and is heard. */
@RunWith(AppTestRunner::class)
class FiftyToneAtlasActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val device = Device()

    @Test
    fun tappedKanaShowsItsCardAndIsHeard() {
        oneTapLogin("13900000801")
        val chart = device.openChart()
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
        oneTapLogin("13900000802")
        val card = device.tapKana(device.openChart().unvoicedAtlas, 0, 0)
        runBlocking { HttpClient.instance.clearToken() }
        card.view.writePracticeButton.performClick()
        // the one-tap sign-in runs instead of the writing screen, and stores its new token
        device.until { runBlocking { app.dataStore.data.first()[HttpClient.instance.TOKEN] }.orEmpty().isNotEmpty() }
        assertFalse(card.isShowing)
        assertTrue(device.stack.none { it is FiftyToneWriteActivity })
    }
}
