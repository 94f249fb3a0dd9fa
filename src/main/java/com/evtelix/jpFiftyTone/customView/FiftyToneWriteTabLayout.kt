package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.content.res.ColorStateList
import com.google.android.material.tabs.TabLayout
import com.evtelix.jpFiftyTone.R

/**
 * Tab bar whose tabs carry a FiftyToneWriteTabLayoutSelect; FiftyToneWriteTabLayoutListener shows
 * the selected one. No indicator or ripple.
 */
class FiftyToneWriteTabLayout(context: Context) : TabLayout(context) {
    init {
        setSelectedTabIndicator(null)
        tabMode = MODE_FIXED
        tabRippleColor = ColorStateList.valueOf(resources.getColor(R.color.transparent, resources.newTheme()))
        addOnTabSelectedListener(FiftyToneWriteTabLayoutListener())
    }
}
