package com.evtelix.jpFiftyTone.http.bean

/**
 * Payload of the SMS-captcha request; callers only read the envelope's code and msg.
 */
class LoginCaptchaBean
