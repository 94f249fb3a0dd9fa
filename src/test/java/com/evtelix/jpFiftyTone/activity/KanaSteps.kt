package com.evtelix.jpFiftyTone.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.evtelix.jpFiftyTone.customView.FiftyToneAtlasView
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.Backend
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.ui.FiftyToneAtlasActivityView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals

/** Steps the kana-screen tests share: sign in through the app's HttpClient, touch a point, open the chart and tap a kana. */
object KanaSteps {
    fun signIn(phone: String) {
        val http = HttpClient.instance // made outside runBlocking: it reads the stored token with its own runBlocking
        runBlocking {
            assertEquals(200, http.sendLoginCaptcha(phone, "").code)
            assertEquals(200, http.login(phone, Backend.captcha(phone)!!, "86", phone).code)
        }
    }

    fun logout() {
        val http = HttpClient.instance
        runBlocking { http.clearToken() }
    }

    fun View.touch(vararg actions: Int, x: Float = width / 2f, y: Float = height / 2f) = actions.forEach {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, y, 0))
    }

    /** Opens the kana chart (J8) and returns its view once the stand-in's chart is in. */
    fun Device.openChart(): FiftyToneAtlasActivityView {
        start(FiftyToneAtlasActivity::class.java).until { shows("清音") }
        return current.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as FiftyToneAtlasActivityView
    }

    /** Taps the kana in row [row], column [column] of [atlas] and returns its card dialog. */
    fun Device.tapKana(atlas: FiftyToneAtlasView, row: Int, column: Int) = atlas.dialog.also {
        val cell = atlas.atlasList[row][column]
        atlas.touch(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, x = cell.centerX(), y = cell.centerY())
        wait()
    }
}
