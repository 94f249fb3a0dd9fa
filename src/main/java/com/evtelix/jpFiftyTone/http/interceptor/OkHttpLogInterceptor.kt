/*
 * Writes each HTTP exchange line by line to the given Logger when the level is BODY, and passes
 * calls straight through at NONE, which is the default. setLevel returns the interceptor so calls
 * can be chained. The level is read once per call.
 */
package com.evtelix.jpFiftyTone.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Logs each call through logger: at BODY the request line, headers and body, then the response
 * code, time taken, headers and body; at NONE nothing.
 */
class OkHttpLogInterceptor(private val logger: Logger) : Interceptor {

    interface Logger {
        fun log(message: String)
    }

    enum class Level { NONE, BODY }

    /**
     * Volatile so that a level set on one thread is seen by calls running on other threads.
     */
    @Volatile
    private var level = Level.NONE

    fun setLevel(level: Level): OkHttpLogInterceptor {
        this.level = level
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) return chain.proceed(request)

        logger.log("--> ${request.method} ${request.url}")
        request.headers.forEach { (name, value) -> logger.log("$name: $value") }
        request.body?.let { body ->
            val buffer = Buffer()
            body.writeTo(buffer)
            logger.log(buffer.readUtf8())
        }
        logger.log("--> END ${request.method}")

        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logger.log("<-- HTTP FAILED: $e")
            throw e
        }
        // Converts nanoseconds to whole milliseconds, so 250 400 000 ns logs as 250ms. The time
        // leaves out the request logging above.
        val tookMs = (System.nanoTime() - start) / 1_000_000
        logger.log("<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)")
        response.headers.forEach { (name, value) -> logger.log("$name: $value") }
        // peekBody copies the body into a separate buffer, so the response returned below can
        // still be read in full.
        logger.log(response.peekBody(Long.MAX_VALUE).string())
        logger.log("<-- END HTTP")
        return response
    }
}
