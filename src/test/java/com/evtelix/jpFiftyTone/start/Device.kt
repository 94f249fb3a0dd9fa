package com.evtelix.jpFiftyTone.start

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.view.Choreographer
import android.view.Gravity
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import kotlinx.coroutines.CoroutineDispatcher
import java.io.File
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import java.time.Duration

/**
 * Plays a device for the app under Robolectric: launches activities as the system would, follows
 * every activity the app starts, reads what each screen shows (Views and Compose) and takes the
 * steps a user would: tap a text, an id or a point, hold a point, type into a field, press back,
 * wait. It picks a picture when asked, allows the permissions the manifest declares, and prints
 * toasts and intents that leave the app.
 */
class Device(private val screens: File? = null, private val log: Boolean = false) {
    val stack = mutableListOf<Activity>()
    private val launched = mutableMapOf<Activity, ActivityController<out Activity>>()
    private val stopped = mutableSetOf<Activity>()
    private val answered = mutableSetOf<ShadowActivity.PermissionsRequest>()
    val current: Activity get() = stack.last()
    private var shot = 0
    private var toasts = 0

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
        // The one below is paused while the new one starts, and stopped once it covers it.
        val below = stack.lastOrNull()?.also { launched[it]!!.pause() }
        val controller = Robolectric.buildActivity(cls, intent).setup()
        below?.let { launched[it]!!.stop(); stopped.add(it) }
        val activity = controller.get()
        stack.add(activity)
        launched[activity] = controller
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
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            if (next.action == Intent.ACTION_PICK || next.action == Intent.ACTION_GET_CONTENT) {
                pick(next)
                continue
            }
            if (next.component?.packageName != app.packageName) {
                if (log) println("-- intent outside the app: ${next.action ?: next.component} ${next.dataString ?: ""}")
                continue
            }
            launch(next)
        }
        // A finished activity hands its result to the one below it, as the system would.
        stack.zipWithNext().filter { (_, done) -> done.isFinishing && shadowOf(done).resultIntent != null }
            .forEach { (below, done) -> shadowOf(below).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
        if (stack.removeAll { it.isFinishing || it.isDestroyed } && stack.isNotEmpty()) {
            if (stopped.remove(current)) launched[current]!!.restart().resume()
            show()
        }
        stack.lastOrNull()?.let { allow(it) }
        val shown = shadowOf(app).shownToasts
        if (log) shown.drop(toasts).forEach { println("-- toast: ${toastText(it).orEmpty()}") }
        toasts = shown.size
    }

    /** Answers a request for a picture as a user picking one from the gallery: a small PNG made on the spot. */
    private fun pick(asked: Intent) {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "picked${System.nanoTime()}.png")
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(120, 170, 220)) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        if (log) println("-- picture picked: ${file.name}")
        shadowOf(current).receiveResult(asked, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Taps Allow for the permissions [activity] asks that the manifest declares; the system refuses the others. */
    private fun allow(activity: Activity) {
        val asked = shadowOf(activity).lastRequestedPermission ?: return
        if (!answered.add(asked)) return
        val app = RuntimeEnvironment.getApplication()
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        val allowed = asked.requestedPermissions.filter { it in declared }
        if (log) println("-- allowed: ${allowed.joinToString()}")
        shadowOf(app).grantPermissions(*allowed.toTypedArray())
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { if (it in allowed) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
    }

    /** Turns the device: the activity on top is built again from its saved state, as the system does. */
    fun rotate(): Device {
        val controller = launched.remove(current)!!.recreate()
        stack[stack.lastIndex] = controller.get()
        launched[controller.get()] = controller
        return wait()
    }

    /** Presses back as the system does: the activity's own onBackPressed(). */
    fun back(): Device {
        current.onBackPressed()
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

    /**
     * Touches the screen at [x],[y] (pixels of the PNG) for [ms], with real MotionEvents, down and
     * then up, sent to the top window there, which hands them to the view under the point.
     */
    fun touch(x: Int, y: Int, ms: Long = 0): Device {
        val root = roots().lastOrNull { place(it).contains(x, y) } ?: error("no window at $x,$y")
        val at = place(root)
        val down = SystemClock.uptimeMillis()
        fun send(action: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, (x - at.left).toFloat(), (y - at.top).toFloat(), 0)
            .also { it.source = InputDevice.SOURCE_TOUCHSCREEN; root.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN)
        wait(ms)
        send(MotionEvent.ACTION_UP)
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
        wait()
        if (stack.isEmpty()) return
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
            val at = place(r)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            r.draw(canvas)
            canvas.restore()
        }
        val file = File(dir, "%02d-%s.png".format(++shot, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        if (log) println("   (screen: $file)")
    }

    /** The top activity's windows (its own, its dialogs and popups), in z-order: its own first, then as they were added. */
    private fun roots(): List<View> = WindowManagerGlobal.getInstance().windowViews
        .filter { it.isShown && owner(it) === stack.lastOrNull() }
        .sortedBy { (it.layoutParams as WindowManager.LayoutParams).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION }

    private fun owner(root: View): Activity? = launched.keys.firstOrNull { it.window.peekDecorView() === root }
        ?: generateSequence(root.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()

    /** Where the window of [root] sits on the screen: placed by its gravity and offsets, as the window manager does. */
    private fun place(root: View): Rect {
        val lp = root.layoutParams as WindowManager.LayoutParams
        val screen = current.window.decorView
        return Rect().also { Gravity.apply(lp.gravity, root.width, root.height, Rect(0, 0, screen.width, screen.height), lp.x, lp.y, it) }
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

/** A toast's text: its own, or the first text of the view it shows. */
fun toastText(toast: Toast): String? = ReflectionHelpers.getField<String?>(shadowOf(toast), "text")?.takeIf { it.isNotEmpty() }
    ?: toast.view?.let { firstText(it) }

private fun firstText(v: View): String? = if (v is TextView) v.text.toString()
else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstText(g.getChildAt(it)) } }
