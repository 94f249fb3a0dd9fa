/*
 * Conversion request whose to, mode and romajiSystem fields start with preset values.
 */
package com.evtelix.jpFiftyTone.http.request

class ConvertReq : BaseRequest() {
    var str : String = ""
    var to : String = "hiragana"
    var mode : String = "furigana"
    var romajiSystem : String = "nippon"
}
