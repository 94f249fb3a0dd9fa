package com.evtelix.jpFiftyTone.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.evtelix.jpFiftyTone.activity.VideoKit.home
import com.evtelix.jpFiftyTone.customView.CheckButton
import com.evtelix.jpFiftyTone.customView.FiftyToneAtlasView
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.ui.FiftyToneAtlasActivityView
import kotlinx.coroutines.runBlocking

/** Signs in through the app's one-tap path (the stand-in accepts "onelogin-<phone>"). */
fun oneTapLogin(phone: String) = runBlocking {
    HttpClient.instance.phoneLogin("onelogin-$phone", "process", "auth")
}

fun Device.checkButtons() = views().filterIsInstance<CheckButton>().filter { it.isShown }

/** Sends [actions] to the view at ([x], [y]), its centre by default, as a finger would. */
fun View.touch(vararg actions: Int, x: Float = width / 2f, y: Float = height / 2f) = actions.forEach {
    val t = SystemClock.uptimeMillis()
    dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, y, 0))
}

/** Opens the kana chart from the home row 50音图 and returns its view once the chart is in. */
fun Device.openChart(): FiftyToneAtlasActivityView {
    home().tap("50音图").until { shows("清音") }
    return current.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as FiftyToneAtlasActivityView
}

/** Taps the kana in row [row], column [column] of [atlas] and returns its card dialog. */
fun Device.tapKana(atlas: FiftyToneAtlasView, row: Int, column: Int) = atlas.dialog.also {
    val cell = atlas.atlasList[row][column]
    atlas.touch(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, x = cell.centerX(), y = cell.centerY())
    wait()
}
