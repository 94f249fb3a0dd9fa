package com.evtelix.jpFiftyTone.start

import com.evtelix.stubserver.StubServer
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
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
}
