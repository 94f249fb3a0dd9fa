package com.evtelix.jpFiftyTone.start

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * One run of the app as a device would start it. System properties:
 * - `activity`: the activity class to start (default: the launcher), `extras`: `key=value,...`
 * - `steps`: `;`-separated steps, each one of `tap:TEXT` (a text shown, or an id name),
 *   `type:ID=TEXT`, `captcha:ID=PHONE` (types the SMS code the backend stand-in sent to PHONE),
 *   `back`, `wait:MS`.
 * Each screen's texts are printed and a PNG of it is written under target/screens/.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device(File("target/screens").apply { deleteRecursively() }, log = true)
        val name = System.getProperty("activity")
        val intent = if (name.isNullOrEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent().setClassName(app, if (name.startsWith(".")) app.packageName + name else name)
        System.getProperty("extras").orEmpty().split(",").filter { "=" in it }.forEach {
            intent.putExtra(it.substringBefore("="), it.substringAfter("="))
        }
        device.launch(intent)
        device.wait(1500)
        for (step in System.getProperty("steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
            println("-> $step")
            val arg = step.substringAfter(":")
            when (step.substringBefore(":")) {
                "tap" -> device.tap(arg)
                "type" -> device.type(arg.substringBefore("="), arg.substringAfter("="))
                "captcha" -> device.type(arg.substringBefore("="), Backend.captcha(arg.substringAfter("=")) ?: "")
                "back" -> device.back()
                "wait" -> device.wait(arg.toLong())
                else -> error("unknown step: $step")
            }
            device.show()
        }
    }
}
