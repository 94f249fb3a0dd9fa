/*
 * Immutable pairing of a token string with the User record it belongs to.
 */
package com.evtelix.jpFiftyTone.http.bean.loginBean

data class LoginBean(
    val token: String,
    val user: User
)
