/*
 * Suspending wrapper that hands the main activity to the WeChat utility's jump.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.utils.WXUtil

suspend fun jumpToWeChat(util: WXUtil, activity: MainActivity) {
    util.jump2WX(activity)
}
