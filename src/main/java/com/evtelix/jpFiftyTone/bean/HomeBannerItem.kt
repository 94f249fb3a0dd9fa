/*
 * Groups three mutable strings into one value with generated equality and copy.
 */
package com.evtelix.jpFiftyTone.bean

data class HomeBannerItem(var imgUrl: String, var title: String, var buttonText: String)
