package com.evtelix.jpFiftyTone.activity

import android.widget.TextView
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.Backend
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowToast

/** Shared steps of the area-10 tests (look-up, sentence of the day, listening, guide). */
object Area10TestKit {
    /** Lets app time pass until [what] holds (network answers come on their own threads). */
    fun Device.until(what: () -> Boolean): Device {
        repeat(60) { if (what()) return this; wait(200) }
        error("timed out on ${current.javaClass.simpleName}: ${screenTexts()}")
    }

    /** The text of the last toast (the app's ToastUtils puts it in a custom view). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Logs in through the app's own SMS-captcha calls, as the login screen does. */
    fun login(phone: String) = runBlocking {
        HttpClient.instance.sendLoginCaptcha(phone, "")
        check(HttpClient.instance.login(phone, Backend.captcha(phone)!!, "86", phone).code == 200)
    }
}
