package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/**
 * The app's video player: Jzvd's standard player, the base of the full-screen TikTok player.
 */
open class MyJzvdStd : JzvdStd {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
