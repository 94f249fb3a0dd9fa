package com.evtelix.jpFiftyTone.http.bean

/**
 * Payload of calls whose answer is only the envelope's code and msg (sign-out, profile update,
 * uploads); callers read nothing from it.
 */
class MsgBean
