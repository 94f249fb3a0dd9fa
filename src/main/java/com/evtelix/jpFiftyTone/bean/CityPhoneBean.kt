package com.evtelix.jpFiftyTone.bean

/**
 * An international dialling code, e.g. internationalCode "86" for internationalName "中国".
 */
data class CityPhoneBean(
    val internationalCode: String,
    val internationalName: String,
)
