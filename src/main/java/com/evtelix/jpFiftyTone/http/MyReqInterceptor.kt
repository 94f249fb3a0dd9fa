/*
 * Blocks rapid repeat requests: the interceptor remembers the last forwarded request (its url with
 * the query, and its body) and time, and answers the same request within 300 ms locally with a 200
 * reply and body {}.
 */
package com.evtelix.jpFiftyTone.http

import android.util.Log
import kotlin.collections.listOf
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

class MyReqInterceptor : Interceptor {
    var lastRequestTime: Long = 0
    var lastRequestKey: String = ""
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestPath = request.url.toUrl().path
        val requestKey = request.url.toString() + Buffer().also { request.body?.writeTo(it) }.readUtf8()

        // 定义需要免疫重复请求限制的接口路径
        val bypassPaths = listOf(
            "/appindex/version/get",   // 版本检测
            "/appindex/videoList",     // 视频列表
            "/api/books/type",         // 图书类型
            "/api/memorize/list",      // 记忆列表
            "/api/memorize/saveAlreadyMemorized"
        )

        // Example: /a?page=1 at 1000 ms and again at 1250 ms gives 250 < 300, so the second call
        // never reaches the network unless /a is in bypassPaths; /a?page=2 at 1250 ms does.
        synchronized(this) {
            val currentTime = System.currentTimeMillis()
            // 重复请求判断：
            // 1. 距离上次请求小于 300ms
            // 2. 是同一个请求（地址、参数与请求体都相同）
            // 3. 当前请求地址【不在】免疫清单中
            if (currentTime - lastRequestTime < 300 &&
                requestKey == lastRequestKey &&
                !bypassPaths.contains(requestPath)
            ) {
                return Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("重复提交")
                    .body("{}".toResponseBody())
                    .build()
            }

            // Only forwarded calls update this state, so blocked repeats do not extend the window.
            lastRequestKey = requestKey
            lastRequestTime = currentTime
        }

        Log.d("TAG", "intercept: $requestPath")

        return chain.proceed(request)
    }
}
