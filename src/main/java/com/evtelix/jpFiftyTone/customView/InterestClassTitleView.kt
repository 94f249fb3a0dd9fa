package com.evtelix.jpFiftyTone.customView

import android.content.Context

/**
 * The title of the home page's culture-class block.
 */
class InterestClassTitleView(context: Context) : TitleView(context) {
    init {
        setText("趣味文化课")
        setBottomText("カルチャー")
    }
}
