/*
 * Request body carrying oaid and imei, both empty strings by default.
 */
package com.evtelix.jpFiftyTone.http.request

class ActivateReq : BaseRequest() {
    var oaid : String = ""
    var imei : String = ""
}
