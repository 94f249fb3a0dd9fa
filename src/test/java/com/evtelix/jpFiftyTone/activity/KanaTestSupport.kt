package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import com.evtelix.jpFiftyTone.customView.CheckButton
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/** Signs in through the app's one-tap path (the stand-in accepts "onelogin-<phone>"). */
fun oneTapLogin(phone: String) = runBlocking {
    HttpClient.instance.phoneLogin("onelogin-$phone", "process", "auth")
}

/** Lets real time pass for the backend stand-in to answer, until [done] holds (or ~10 s). */
fun Device.kanaUntil(done: Device.() -> Boolean): Device {
    repeat(100) { if (done()) return this; Thread.sleep(100); wait(100) }
    error("timed out on ${current.javaClass.simpleName}: ${screenTexts()}")
}

fun Device.kanaStart(cls: Class<*>, vararg extras: Pair<String, Any>): Device {
    val intent = Intent(RuntimeEnvironment.getApplication(), cls)
    extras.forEach { (k, v) ->
        when (v) { is Int -> intent.putExtra(k, v); is android.os.Parcelable -> intent.putExtra(k, v); else -> intent.putExtra(k, v.toString()) }
    }
    launch(intent)
    return this
}

fun Device.checkButtons() = views().filterIsInstance<CheckButton>().filter { it.isShown }
