/*
 * Immutable request; all five fields are required, as none has a default.
 */
package com.evtelix.jpFiftyTone.http.request

data class PromoteReviewSaveReq(
    val contactInformation: String,
    val imageAccount: String,
    val imageOne: String,
    val link: String,
    val type: Int
)
