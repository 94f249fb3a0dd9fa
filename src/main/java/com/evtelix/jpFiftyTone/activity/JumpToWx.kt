/*
 * A suspending wrapper that passes the context to WXUtil's jump2WX call.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Context
import com.evtelix.jpFiftyTone.utils.WXUtil

internal suspend fun jumpToWx(
    wxUtil: WXUtil,
    context: Context,
) {
    wxUtil.jump2WX(context)
}
