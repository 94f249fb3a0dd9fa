/*
 * Holds one user's profile fields and learning counts, such as days studied and items awaiting
 * review.
 */
package com.evtelix.jpFiftyTone.http.bean.userInfoBean

data class UserInfoBean(
    val avatar: String,
    val collectNum: Int,
    val identityTagId: Int,
    val likeNum: Int,
    val messageNum: Int,
    val name: String,
    val numberOfLearned: Int,
    val sex: Int,
    val studyDays: Int,
    val toBeReviewed: Int,
    val userId: Int,
    val isNew:String,
    val daySign:Int
)
