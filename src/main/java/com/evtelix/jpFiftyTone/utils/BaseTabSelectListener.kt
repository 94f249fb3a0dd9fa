/*
 * Empty implementation of all three tab selection callbacks, so subclasses override only the ones
 * they need.
 */
package com.evtelix.jpFiftyTone.utils

import com.google.android.material.tabs.TabLayout

open class BaseTabSelectListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
