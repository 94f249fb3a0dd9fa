/*
 * Tests the writing pad that opens from a kana card in the chart. NATIVE graphics mode lets the
 * pad be drawn into a real bitmap, so inkOf can count the drawn pixels. A stroke must raise that
 * count, and 清除 must bring it back to 0. The second test checks that the writing hint appears on
 * the first visit and is gone on the next.
 */
package com.evtelix.jpFiftyTone.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import com.evtelix.jpFiftyTone.customView.DrawView
import com.evtelix.jpFiftyTone.start.AppTestRunner
import com.evtelix.jpFiftyTone.start.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Write a kana from its card in the chart, on a pad beside its model. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FiftyToneWriteActivityTest {
    private val device = Device()

    /**
     * Renders the pad into a fresh ARGB bitmap and counts non-zero pixels; a blank pad with a
     * transparent background counts 0.
     */
    private fun inkOf(pad: DrawView): Int {
        val bitmap = Bitmap.createBitmap(pad.width, pad.height, Bitmap.Config.ARGB_8888)
        pad.draw(Canvas(bitmap))
        return IntArray(pad.width * pad.height).also { bitmap.getPixels(it, 0, pad.width, 0, 0, pad.width, pad.height) }.count { it != 0 }
    }

    private fun openWriting() {
        // Row 0, column 1 of the voiced chart is the card whose romaji is gi, as the test below
        // checks.
        val card = device.tapKana(device.openChart().voicedAtlas, 0, 1)
        card.view.writePracticeButton.performClick()
        device.wait()
    }

    @Test
    fun strokesDrawnOnThePadAndCleared() {
        oneTapLogin("13900000811")
        openWriting()
        assertTrue(device.current is FiftyToneWriteActivity)
        assertTrue(device.shows("平假名") && device.shows("片假名") && device.shows("gi"))
        val pad = device.views().filterIsInstance<DrawView>().first { it.isShown }
        assertEquals(0, inkOf(pad))
        pad.touch(ACTION_DOWN, x = 40f, y = 40f)
        // One stroke from (40, 40) to (160, 120), ending in an up event, must ink more than 100
        // pixels.
        pad.touch(ACTION_MOVE, ACTION_UP, x = 160f, y = 120f)
        assertTrue(inkOf(pad) > 100)
        device.tap("清除")
        assertEquals(0, inkOf(pad))
    }

    @Test
    fun writingHintShowsUntilDismissedOnce() {
        oneTapLogin("13900000812")
        openWriting()
        assertTrue(device.shows("点击切换书写模式"))
        // Dismissing the popup directly does the work of a tap outside it.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss() // a tap outside closes it
        device.back()
        openWriting()
        assertTrue(device.current is FiftyToneWriteActivity)
        // After the dismissal, reopening the screen must not show the hint again.
        assertFalse(device.shows("点击切换书写模式"))
    }
}
