package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/**
 * The app's lesson video view: JzvdStd with its own layout (jz_layout_std); MyJzvdStdTiktok swaps
 * in jz_layout_mystd.
 */
open class MyJzvdStd : JzvdStd {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
