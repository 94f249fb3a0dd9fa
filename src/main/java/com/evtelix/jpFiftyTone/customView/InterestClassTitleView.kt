/*
 * Sets the shared TitleView layout's title and Japanese subtitle to this section's two fixed
 * strings.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet

/**
 * Title of the home's interest-class (趣味文化课) section.
 */
class InterestClassTitleView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TitleView(context, attrs, defStyleAttr) {
    init {
        text = "趣味文化课"
        bottomText = "カルチャー"
    }
}
