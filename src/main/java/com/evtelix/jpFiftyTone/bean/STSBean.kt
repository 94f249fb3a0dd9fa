/*
 * Wraps a code and msg around a nested Bean whose four fields are var, so mutable.
 */
package com.evtelix.jpFiftyTone.bean

data class STSBean(
    val code: Int,
    val msg: String,
    val `data`: Bean
) {
    data class Bean(
        var accessKeyId: String,
        var accessKeySecret: String,
        var expiration: String,
        var securityToken: String
    )
}
