package com.evtelix.jpFiftyTone.ui.fragment

import android.widget.ImageView

/**
 * The 查词 (look up a word) tab: the word search of [FindWordFragment]. [curIcon] is the speaker
 * icon animating while a word plays.
 */
class ChaCiFragment : FindWordFragment() {
    var curIcon: ImageView? = null

    companion object {
        fun newInstance() = ChaCiFragment()
    }
}
