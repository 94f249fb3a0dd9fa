package com.evtelix.jpFiftyTone.start

/** Starts the backend stand-in (stubs/server) when it is in the build, and sets `api.base`. */
object Backend {
    fun start(): Any? = try {
        val cls = Class.forName("com.evtelix.stubserver.StubServer")
        val server = cls.getMethod("start").invoke(null)
        System.setProperty("api.base", cls.getMethod("baseUrl").invoke(server) as String)
        server
    } catch (e: ClassNotFoundException) {
        null
    }

    /** The SMS captcha the stand-in last "sent" to [phone]. */
    fun captcha(phone: String): String? = AppTestRunner.server?.let {
        it.javaClass.getMethod("lastCaptcha", String::class.java).invoke(it, phone) as String?
    }
}
