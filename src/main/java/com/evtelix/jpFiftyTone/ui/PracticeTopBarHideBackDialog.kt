/*
 * A callable that, when invoked, hands the stored showBackDialog state and false to
 * setShowBackDialog.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState

class PracticeTopBarHideBackDialog(private val showBackDialog: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        setShowBackDialog(showBackDialog, false)
    }
}
