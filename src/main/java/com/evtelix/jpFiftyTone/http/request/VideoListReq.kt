/*
 * Paged video list request; equipmentNo is read from AApplication.app at construction.
 */
package com.evtelix.jpFiftyTone.http.request

import com.evtelix.jpFiftyTone.AApplication

class VideoListReq : BaseRequest() {
    var equipmentNo : String = AApplication.app.mAndroidID
    var videoModule : String = ""
    var offset : Int = 1
    var limit : Int = 20
}
