/*
 * Subclasses TabLayout.Tab, with setCustomView passing straight through to the parent
 * implementation and returning its result.
 */
package com.evtelix.jpFiftyTone.customView

import android.view.View
import com.google.android.material.tabs.TabLayout

class FiftyToneTopBarTab : TabLayout.Tab(){
    @Override
    override fun setCustomView(view: View?): TabLayout.Tab {
        return super.setCustomView(view)
    }
}
