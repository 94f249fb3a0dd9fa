/*
 * Builds a new word-list request on every call, starting at page 1 with 10 entries per page.
 */
package com.evtelix.jpFiftyTone.ui.fragment

import com.evtelix.jpFiftyTone.http.request.JpwordListReq

val JpwordListReqFactory: () -> JpwordListReq = {
    JpwordListReq().apply {
        pageSize = 10
        pageNum = 1
    }
}
