package com.evtelix.jpFiftyTone.activity

import android.content.pm.PackageInfo
import android.content.pm.Signature
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.Backend
import com.evtelix.jpFiftyTone.start.Device
import com.evtelix.jpFiftyTone.start.toastText
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/* Helpers of the campaign, promotion, WeChat, activation and feedback tests. */

/** Logs in through the app's HttpClient with the SMS code the backend stand-in sent to [phone]. */
fun login(phone: String) = runBlocking {
    HttpClient.instance.sendLoginCaptcha(phone, "")
    HttpClient.instance.login(phone, Backend.captcha(phone)!!, "86", phone)
}

/** Taps row [pos] of the list [rvId] on the current screen. */
fun Device.tapRow(rvId: Int, pos: Int): Device {
    val rv = current.findViewById<RecyclerView>(rvId)
    until { rv.findViewHolderForAdapterPosition(pos) != null }
    rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    return wait()
}

/** The text of the last toast, plain or with its own view. */
fun toast(): String? = ShadowToast.getLatestToast()?.let(::toastText)

/** Puts WeChat on the device, signed as the WeChat SDK checks. */
fun installWeChat() {
    val bytes = IWXAPI::class.java.getResourceAsStream("WXApiImplComm.class")!!.readBytes()
    val sig = Regex("308202eb[0-9a-f]+").find(String(bytes, Charsets.ISO_8859_1))!!.value
    shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
        packageName = "com.tencent.mm"
        signatures = arrayOf(Signature(sig))
    })
}
