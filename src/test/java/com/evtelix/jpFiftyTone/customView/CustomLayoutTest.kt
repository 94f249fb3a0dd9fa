/*
 * Measures and lays out two custom views with explicit specs and checks each child's position in
 * pixels derived from dp. The views are built on a theme wrapper around the application.
 * measureAndLayout places each view at the origin at its measured size, so child coordinates are
 * relative to the view.
 */
package com.evtelix.jpFiftyTone.customView

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.view.View.MeasureSpec
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.start.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * CustomLayout views measure their children and put each where their onLayout says.
 * (AApplication is not in the build yet, so the plain Application hosts these views.)
 */
@RunWith(AppTestRunner::class)
@Config(application = Application::class)
class CustomLayoutTest {
    /**
     * Gives the views the app's theme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_JPFiftyTone)
    /**
     * Converts dp to px with rounding to nearest; for example, density 1.5 and 29 dp give 43.5 +
     * 0.5 = 44.
     */
    private fun dp(v: Int) = (context.resources.displayMetrics.density * v + 0.5f).toInt()

    private fun View.measureAndLayout(widthSpec: Int, heightSpec: Int) {
        measure(widthSpec, heightSpec)
        // Lays out at the size that measure chose, so width and height equal the measured values.
        layout(0, 0, measuredWidth, measuredHeight)
    }

    @Test
    fun settingItemPlacesLabelLeftAndArrowAndTextFromTheRight() {
        val item = SettingItem(context)
        item.rightTextShow(true)
        // Exactly 1080 px wide and at most 2000 px high, so the item picks its own height,
        // expected to be 60dp.
        item.measureAndLayout(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST))

        assertEquals(1080, item.width)
        assertEquals(dp(60), item.height)
        val content = item.getChildAt(0)
        val arrow = item.getChildAt(1)
        val rightText = item.getChildAt(2)
        // layout(content, getDp(29), verticalCenterTop(content)): at its measured size
        assertEquals(dp(29), content.left)
        // Vertically centred; for example, at density 1 with 20 px of content the top is (60 − 20)
        // / 2 = 20.
        assertEquals((dp(60) - content.measuredHeight) / 2, content.top)
        assertEquals(content.measuredWidth, content.width)
        // layout(arrow, getDp(20), verticalCenterTop(arrow), wrap = true): 20dp from the right
        assertEquals(dp(14), arrow.width)
        // The arrow's right edge sits 20dp from the right edge, so its left edge is 34dp from it.
        assertEquals(1080 - dp(20), arrow.right)
        assertEquals((dp(60) - dp(14)) / 2, arrow.top)
        // The right text ends 40dp from the right edge, which leaves 6dp between it and the
        // arrow's left edge at 34dp.
        assertEquals(1080 - dp(40), rightText.right)
    }

    @Test
    fun logoutDialogStacksContentAndCentresEachButtonInItsHalf() {
        val view = LogoutDialogView(context)
        // Under AT_MOST 1080 the view takes its own width, expected to be 290dp.
        view.measureAndLayout(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.AT_MOST))

        val width = dp(290)
        assertEquals(width, view.width)
        assertEquals(dp(187), view.height)
        assertEquals(dp(22), view.title.left)
        assertEquals(dp(23), view.title.top)
        assertEquals(view.title.bottom + dp(17), view.content.top)
        assertEquals(dp(110), view.cancel.width)
        assertEquals(dp(36), view.cancel.height)
        // Each button is centred in its half; at density 1 the half is 145, so the left edge is
        // (145 − 110) / 2 = 17.
        assertEquals((width / 2 - dp(110)) / 2, view.cancel.left)
        // Same offset inside the right half: 145 + 17 = 162 at density 1.
        assertEquals(width / 2 + (width / 2 - dp(110)) / 2, view.confirm.left)
        // Both buttons sit 22dp below the content, on one row.
        assertEquals(view.content.bottom + dp(22), view.cancel.top)
        assertEquals(view.cancel.top, view.confirm.top)
    }
}
