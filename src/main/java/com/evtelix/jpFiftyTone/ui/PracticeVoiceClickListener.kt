/*
 * Adapts a lambda to View.OnClickListener, ignoring the clicked view.
 */
package com.evtelix.jpFiftyTone.ui

import android.view.View

class PracticeVoiceClickListener(
    val click: () -> Unit
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        click()
    }
}
