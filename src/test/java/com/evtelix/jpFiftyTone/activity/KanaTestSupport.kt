package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.customView.CheckButton
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking

/** Signs in through the app's one-tap path (the stand-in accepts "onelogin-<phone>"). */
fun oneTapLogin(phone: String) = runBlocking {
    HttpClient.instance.phoneLogin("onelogin-$phone", "process", "auth")
}

fun Device.checkButtons() = views().filterIsInstance<CheckButton>().filter { it.isShown }
