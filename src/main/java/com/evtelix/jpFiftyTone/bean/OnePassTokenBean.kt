package com.evtelix.jpFiftyTone.bean

import com.evtelix.jpFiftyTone.AApplication

/**
 * token 验证登录
 */
data class OnePassTokenBean(
    val token: String,
    val process_id: String,
    val equipmentNo: String,
    val authcode: String,
    val oaid: String = AApplication.app.mOaid
)
