/*
 * Wraps each click listener so that a click first plays VIRTUAL_KEY haptic feedback on the view
 * and then calls the given listener; with null, only the haptic plays.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.view.HapticFeedbackConstants
import androidx.appcompat.widget.AppCompatTextView

class FeedbackTextView(context: Context) : AppCompatTextView(context) {
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

            l?.onClick(it)

        }
    }
}
