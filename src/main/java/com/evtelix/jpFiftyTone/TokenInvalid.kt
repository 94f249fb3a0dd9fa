package com.evtelix.jpFiftyTone

/**
 * token失效
 */
class TokenInvalid:IllegalArgumentException("token失效")
