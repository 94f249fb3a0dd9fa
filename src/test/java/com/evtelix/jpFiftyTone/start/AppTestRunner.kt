package com.evtelix.jpFiftyTone.start

import android.os.Looper
import com.evtelix.stubserver.StubServer
import org.junit.runners.model.FrameworkMethod
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * The host's runner: starts the backend stand-in on 127.0.0.1 once and points the app's API base
 * setting at it before any app class is loaded. The stand-in's classes are shared with the
 * sandbox, so tests and steps read the same server (e.g. the last SMS captcha).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        val server: StubServer by lazy { Backend.start() }
    }

    init {
        server
        // As on a device, binding one of the app's services creates it and connects its binder.
        System.setProperty("robolectric.bindRealServices", "true")
    }

    override fun createClassLoaderConfig(method: FrameworkMethod?): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("com.evtelix.stubserver")
            .build()

    override fun getHelperTestRunner(bootstrappedTestClass: Class<*>) = object : RobolectricTestRunner.HelperTestRunner(bootstrappedTestClass) {
        override fun methodBlock(method: FrameworkMethod): Statement {
            val test = super.methodBlock(method)
            return object : Statement() {
                override fun evaluate() = try {
                    test.evaluate()
                } finally { // in the sandbox, before Robolectric resets the main looper
                    bootstrappedTestClass.classLoader.loadClass(Settle::class.java.name).getMethod("run").invoke(null)
                }
            }
        }
    }
}

/**
 * Lets the main-thread work that the app left pending when a test ends run before Robolectric
 * drops the looper's queue. A DataStore edit runs its change on the caller's dispatcher: dropped,
 * it would hold every later write of the same test JVM.
 */
object Settle {
    @JvmStatic
    fun run() {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(20) {
            runCatching { looper.idle() }
            Thread.sleep(10)
        }
    }
}
