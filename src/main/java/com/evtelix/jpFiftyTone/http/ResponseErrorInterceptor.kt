/*
 * Builds a substitute response for failed calls: it toasts the message and returns a 200 reply
 * carrying the original body, or an empty JSON object when there is no response.
 */
package com.evtelix.jpFiftyTone.http

import com.blankj.utilcode.util.ToastUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal fun buildErrorResponse(
    request: Request,
    response: Response?,
    errorMsg: String
): Response {

    val responseBody = if (response != null) response.body
        else "{}".toResponseBody("application/json".toMediaType())

    ToastUtils.showShort(errorMsg)

    return Response.Builder()
        .request(request)
        .protocol(Protocol.HTTP_1_1)
        .code(200)
        .message(errorMsg)
        .body(responseBody)
        .build()
}
