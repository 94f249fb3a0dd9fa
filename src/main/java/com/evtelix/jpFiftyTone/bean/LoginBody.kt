/*
 * Carries login request values; areaCode and phone live outside the constructor, so data-class
 * equals, hashCode and copy ignore them.
 */
package com.evtelix.jpFiftyTone.bean

import com.evtelix.jpFiftyTone.AApplication

data class LoginBody(
    val mobile: String,
    val captcha: String,
    val equipmentNo: String,
    var userType: String = "",
    val oaid: String = AApplication.app.mOaid
) {

    var areaCode: String = ""
    var phone: String = ""
}
