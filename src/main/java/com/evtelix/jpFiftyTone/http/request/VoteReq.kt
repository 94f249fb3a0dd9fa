package com.evtelix.jpFiftyTone.http.request

/**
 * Paging of the vote list and the ranking; id picks the contest.
 */
class VoteReq : BaseRequest() {
    var pageNum: Int = 1
    var pageSize: Int = 20
    var id: Int = 0
}
