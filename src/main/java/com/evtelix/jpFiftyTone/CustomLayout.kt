package com.evtelix.jpFiftyTone

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * 用于设置View背景透明
 */
fun View.transparentBackground(){
    setBackgroundColor(Color.TRANSPARENT)
}

/**
 * Throws if the view has no parent or its parent is not a ViewGroup, so only use it on attached
 * views.
 */
val View.parentView get() = parent as ViewGroup

/**
 * 同 LinearLayout.LayoutParams.MATCH_PARENT
 */
const val matchParent = LinearLayout.LayoutParams.MATCH_PARENT

/**
 * 同 LinearLayout.LayoutParams.WRAP_CONTENT
 */
const val wrapContent =  LinearLayout.LayoutParams.WRAP_CONTENT
