package com.evtelix.jpFiftyTone.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.start.Backend
import com.evtelix.jpFiftyTone.start.Device
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Helpers of the course, material and video tests (J28–J34). */
object VideoKit {
    /** Logs in through the app's HttpClient with the SMS code the backend stand-in sent. */
    fun signIn(phone: String) = runBlocking {
        HttpClient.instance.sendLoginCaptcha(phone, "")
        check(HttpClient.instance.login(phone, Backend.captcha(phone)!!, "86", phone).code == 200)
    }

    fun open(device: Device, cls: Class<out Activity>, vararg extras: Pair<String, Any>): Activity = device.launch(
        Intent(RuntimeEnvironment.getApplication(), cls).apply {
            extras.forEach { (k, v) -> if (v is Int) putExtra(k, v) else putExtra(k, v.toString()) }
        })

    /** Lets app time pass until [done] holds: the stand-in answers in real time. */
    fun settle(device: Device, done: () -> Boolean): Device {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out on ${device.current.javaClass.simpleName}: ${device.screenTexts()}" }
            Thread.sleep(20)
            device.wait(50)
        }
        return device
    }

    fun settleOn(device: Device, text: String) = settle(device) { device.shows(text) }

    /** Clicks the view [id] of row [pos] of the list [list]. */
    fun tapIn(device: Device, list: RecyclerView, pos: Int, id: Int = View.NO_ID): Device {
        settle(device) { list.findViewHolderForAdapterPosition(pos) != null }
        val row = list.findViewHolderForAdapterPosition(pos)!!.itemView
        (if (id == View.NO_ID) row else row.findViewById(id)).performClick()
        return device.wait()
    }

    /** The text of the last toast, plain or (ToastUtils) in its own view. */
    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }
        ?: ShadowToast.getLatestToast()?.view?.let { v -> texts(v).firstOrNull() }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
