/*
 * Drives FiftyToneWriteTabLayoutSelect tabs from TabLayout events: selecting shows the highlight
 * view and darkens the label, unselecting hides and fades it, and reselecting does nothing.
 */
package com.evtelix.jpFiftyTone.customView

import android.view.View

import com.google.android.material.tabs.TabLayout

class FiftyToneWriteTabLayoutListener internal constructor() : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {}

    /**
     * Every tab must carry a FiftyToneWriteTabLayoutSelect as its custom view, or these casts
     * throw.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        (tab.customView as FiftyToneWriteTabLayoutSelect).setTextColor(false)
        (tab.customView as FiftyToneWriteTabLayoutSelect).view.visibility = View.GONE
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        (tab.customView as FiftyToneWriteTabLayoutSelect).view.visibility = View.VISIBLE
        (tab.customView as FiftyToneWriteTabLayoutSelect).setTextColor(true)
    }

}
