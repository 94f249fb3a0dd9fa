package com.evtelix.jpFiftyTone.http.request

/**
 * Paging and filters of the word lists; a null filter is left out of the query.
 */
class JpwordListReq : BaseRequest() {
    var pageSize: Int = 10
    var pageNum: Int = 1
    var type: String? = null
    var search: String? = null
    var bookId: String? = null
}
