package com.evtelix.jpFiftyTone.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import kotlinx.coroutines.CoroutineDispatcher
import java.io.File
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import java.time.Duration

/**
 * Plays a device for the app under Robolectric: launches activities as the system would, follows
 * every activity the app starts, reads what each screen shows (Views and Compose) and takes the
 * steps a user would: tap a text or an id, type into a field, press back, wait.
 */
class Device(private val screens: File? = null, private val log: Boolean = false) {
    val stack = mutableListOf<Activity>()
    private val launched = mutableListOf<Activity>()
    val current: Activity get() = stack.last()
    private var shot = 0

    init {
        // A device plays whatever media it is given: any data source is a one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        freshComposeDispatchers()
    }

    /**
     * Compose keeps its main-thread dispatchers from test to test, while Robolectric resets the
     * looper and Choreographer between tests and drops what they had scheduled, which leaves them
     * waiting for ever: give each test a fresh one on this test's Choreographer.
     */
    private fun freshComposeDispatchers() {
        val cls = Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher")
        fun field(c: Class<*>, name: String) = c.getDeclaredField(name).apply { isAccessible = true }
        (field(cls, "currentThread").get(null) as ThreadLocal<*>).remove()
        val main = field(cls, "Main\$delegate").get(null) as Lazy<*>
        if (!main.isInitialized()) return
        val dispatcher = (main.value as CoroutineContext)[ContinuationInterceptor] as CoroutineDispatcher
        val choreographer = Choreographer.getInstance()
        field(cls, "choreographer").set(dispatcher, choreographer)
        field(cls, "handler").set(dispatcher, Handler(Looper.getMainLooper()))
        field(cls, "scheduledTrampolineDispatch").set(dispatcher, false)
        field(cls, "scheduledFrameDispatch").set(dispatcher, false)
        val clock = field(cls, "frameClock").get(dispatcher)
        field(clock.javaClass, "choreographer").set(clock, choreographer)
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        stack.add(activity)
        launched.add(activity)
        show()
        return activity
    }

    /** Starts [cls] with [extras] (Int or String) as the app would. */
    fun start(cls: Class<out Activity>, vararg extras: Pair<String, Any>): Device {
        launch(Intent(RuntimeEnvironment.getApplication(), cls).apply {
            extras.forEach { (k, v) ->
                when (v) { is Int -> putExtra(k, v); is Parcelable -> putExtra(k, v); else -> putExtra(k, v.toString()) }
            }
        })
        return this
    }

    /** Lets app time pass until [done] holds (or 15 s): the backend stand-in answers in real time. */
    fun until(done: Device.() -> Boolean): Device {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out on ${current.javaClass.simpleName}: ${screenTexts()}" }
            Thread.sleep(20)
            wait(50)
        }
        return this
    }

    /**
     * Lets [ms] of app time pass, then follows the activities started and finished meanwhile. A
     * quarter of it passes in real time too, so answers of the backend stand-in arrive meanwhile.
     */
    fun wait(ms: Long = 0): Device {
        val looper = shadowOf(Looper.getMainLooper())
        var left = ms
        do {
            val step = minOf(left, 100)
            Thread.sleep(step / 4)
            looper.idleFor(Duration.ofMillis(step))
            // Compose measures (and so composes lazy list items) when it draws, which the host's
            // windows never do: measure and lay out its roots as a frame would.
            roots().flatMap { all(it) }.filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            Thread.sleep(step / 4) // real time too, for the app's network calls on their own threads
            left -= step
            follow()
        } while (left > 0)
        return this
    }

    private fun follow() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val next = app.nextStartedActivity ?: break
            if (next.component == null) {
                if (log) println("-- intent outside the app: ${next.action} ${next.dataString ?: ""}")
                continue
            }
            launch(next)
        }
        // A finished activity hands its result to the one below it, as the system would.
        stack.zipWithNext().filter { (_, done) -> done.isFinishing && shadowOf(done).resultIntent != null }
            .forEach { (below, done) -> shadowOf(below).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
        if (stack.removeAll { it.isFinishing || it.isDestroyed } && stack.isNotEmpty()) show()
    }

    fun back(): Device {
        val activity = current
        if (activity is ComponentActivity) activity.onBackPressedDispatcher.onBackPressed() else activity.onBackPressed()
        return wait()
    }

    /**
     * Taps the view or Compose node that shows [text] (or whose id name is [text]): its clickable
     * ancestor, else the clickable view under its centre, as a finger would.
     */
    fun tap(text: String): Device {
        val view = views().firstOrNull { v -> v.isShown && (idName(v) == text || (v is TextView && v.text.toString() == text)) }
            ?: views().firstOrNull { v -> v.isShown && v is TextView && v.text.toString().contains(text) }
        if (view != null) {
            var v: View? = view
            while (v != null && !v.isClickable) v = v.parent as? View
            (v ?: under(view) ?: view).performClick()
        } else {
            val node = nodes().firstOrNull { n -> texts(n).any { it == text } && n.config.getOrNull(SemanticsActions.OnClick) != null }
                ?: nodes().firstOrNull { n -> texts(n).any { it.contains(text) } && n.config.getOrNull(SemanticsActions.OnClick) != null }
                ?: error("nothing on ${current.javaClass.simpleName} shows \"$text\": ${screenTexts()}")
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }
        return wait()
    }

    /** Types [text] into the field whose id name (or hint) is [id]. */
    fun type(id: String, text: String): Device {
        val field = views().firstOrNull { it is EditText && it.isShown && (idName(it) == id || it.hint?.toString() == id) } as EditText?
            ?: error("no field $id on ${current.javaClass.simpleName}")
        field.setText(text)
        return wait()
    }

    fun views(): List<View> = roots().flatMap { all(it) }

    /** Every text the screen shows, top window last. */
    fun screenTexts(): List<String> = views().filter { it.isShown }.flatMap { v ->
        when {
            v is TextView && v.text.isNotEmpty() -> listOf(v.text.toString())
            v is EditText && !v.hint.isNullOrEmpty() -> listOf("[${v.hint}]")
            v is ViewRootForTest -> all(v.semanticsOwner.unmergedRootSemanticsNode).flatMap { texts(it) }
            else -> emptyList()
        }
    }

    fun shows(text: String) = screenTexts().any { it.contains(text) }

    /** Prints the screen's texts and, when asked, writes a PNG of it. */
    fun show() {
        if (stack.isEmpty()) return
        wait()
        val name = current.javaClass.simpleName
        if (log) {
            println("== $name")
            screenTexts().forEach { println("   $it") }
        }
        val dir = screens ?: return
        dir.mkdirs()
        val root = current.window.decorView
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (r in roots()) {
            val at = IntArray(2).also { r.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            r.draw(canvas)
            canvas.restore()
        }
        val file = File(dir, "%02d-%s.png".format(++shot, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        if (log) println("   (screen: $file)")
    }

    /** The windows on screen less those of the other activities started: the current one's, its dialogs and popups. */
    private fun roots(): List<View> {
        val others = launched.filter { it !== stack.lastOrNull() }.map { it.window.decorView }
        return WindowManagerGlobal.getInstance().windowViews.filter { it.isShown && it !in others }
    }

    /** The topmost clickable view of [view]'s window under its centre. */
    private fun under(view: View): View? {
        val c = IntArray(2).also { view.getLocationOnScreen(it) }
        val x = c[0] + view.width / 2
        val y = c[1] + view.height / 2
        return all(view.rootView).lastOrNull { v ->
            val at = IntArray(2).also { v.getLocationOnScreen(it) }
            v.isShown && v.isClickable && x >= at[0] && x < at[0] + v.width && y >= at[1] && y < at[1] + v.height
        }
    }

    private fun idName(v: View): String? = if (v.id == View.NO_ID) null else try {
        v.resources.getResourceEntryName(v.id)
    } catch (e: Exception) {
        null
    }

    private fun nodes(): List<SemanticsNode> = views().filterIsInstance<ViewRootForTest>()
        .flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text) ?: emptyList()).map { it.text } +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
}
