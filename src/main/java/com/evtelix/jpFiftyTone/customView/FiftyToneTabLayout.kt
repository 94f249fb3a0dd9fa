/*
 * Tab bar with no selection indicator, fixed tab mode and a transparent ripple; it casts each
 * tab's custom view to FiftyToneTopBarSelect and calls select or unSelect as the selection moves
 * between tabs.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.content.res.ColorStateList
import com.google.android.material.tabs.TabLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneTabLayout(context: Context) : TabLayout(context, null, R.style.TabLayoutTextStyle) {

    init {
        setSelectedTabIndicator(null)
        tabMode = TabLayout.MODE_FIXED
        tabRippleColor = ColorStateList.valueOf(resources.getColor(R.color.transparent, resources.newTheme()))
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                (tab.customView as FiftyToneTopBarSelect).select()
            }

            override fun onTabUnselected(tab: Tab?) {
                (tab?.customView as FiftyToneTopBarSelect).unSelect()
            }

            // Reselecting the current tab changes nothing.
            override fun onTabReselected(tab: Tab?) {

            }

        })
    }
}
