package com.evtelix.jpFiftyTone.start

import com.evtelix.stubserver.StubServer

/** Starts the backend stand-in (stubs/server) on 127.0.0.1 and points the app's `api.base` at it. */
object Backend {
    fun start(): StubServer = StubServer.start().also { System.setProperty("api.base", it.baseUrl()) }

    /** The SMS captcha the stand-in last "sent" to [phone]. */
    fun captcha(phone: String): String? = AppTestRunner.server.lastCaptcha(phone)
}
