package com.evtelix.jpFiftyTone.widgets

import android.content.Context
import androidx.appcompat.widget.SwitchCompat

/**
 * An on/off switch; [style] is the caller's style number, and the platform switch draws every one
 * alike.
 */
class SwitchButton(context: Context, style: Int = 0) : SwitchCompat(context)
