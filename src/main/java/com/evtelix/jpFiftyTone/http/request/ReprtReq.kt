/*
 * Report request for a videoId; every field starts as an empty string.
 */
package com.evtelix.jpFiftyTone.http.request

class ReprtReq : BaseRequest() {
    var videoId : String = ""
    var reportType : String = ""
    var describe : String = ""
}
