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
 *   (`key=int:N` for an Int)
 * - `steps`: `;`-separated steps, each one of `tap:TEXT` (a text shown, or an id name),
 *   `tap:@X,Y` (a point of the PNG), `hold:@X,Y=MS`, `type:ID=TEXT`, `captcha:ID=PHONE` (types
 *   the SMS code the backend stand-in sent to PHONE), `back`, `wait:MS`,
 *   `open:.activity.Name?key=value&...` (starts that activity over the current one).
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
        val intent = if (name.isNullOrEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!! else intent(name)
        device.launch(extras(intent, System.getProperty("extras").orEmpty().split(",")))
        device.wait(1500)
        for (step in System.getProperty("steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
            println("-> $step")
            val arg = step.substringAfter(":")
            when (step.substringBefore(":")) {
                "tap" -> if (arg.startsWith("@")) point(arg).let { (x, y) -> device.touch(x, y) } else device.tap(arg)
                "hold" -> point(arg).let { (x, y) -> device.touch(x, y, arg.substringAfter("=").toLong()) }
                "type" -> device.type(arg.substringBefore("="), arg.substringAfter("="))
                "captcha" -> device.type(arg.substringBefore("="), Backend.captcha(arg.substringAfter("=")) ?: "")
                "back" -> device.back()
                "wait" -> device.wait(arg.toLong())
                "open" -> device.launch(extras(intent(arg.substringBefore("?")), arg.substringAfter("?", "").split("&")))
                else -> error("unknown step: $step")
            }
            device.show()
        }
    }

    /** `@X,Y` (and `=MS`): a point of the PNG. */
    private fun point(arg: String) = arg.removePrefix("@").substringBefore("=").split(",").map { it.trim().toInt() }

    private fun intent(name: String): Intent = RuntimeEnvironment.getApplication().let {
        Intent().setClassName(it, if (name.startsWith(".")) it.packageName + name else name)
    }

    /** Adds `key=value` extras: strings, or an Int where the value is `int:N`. */
    private fun extras(intent: Intent, pairs: List<String>): Intent = intent.apply {
        pairs.filter { "=" in it }.forEach {
            val value = it.substringAfter("=")
            if (value.startsWith("int:")) putExtra(it.substringBefore("="), value.removePrefix("int:").toInt())
            else putExtra(it.substringBefore("="), value)
        }
    }
}
