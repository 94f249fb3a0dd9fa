package com.evtelix.jpFiftyTone

/**
 * token为空
 */
class TokenIsNull:IllegalArgumentException("token为空")
