/*
 * Clears the back-confirmation dialog state, then finishes the host; the context must be an
 * Activity or the cast throws.
 */
package com.evtelix.jpFiftyTone.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState

/** 关闭返回确认弹窗并结束 Activity。 */
class PracticeTopBarFinishAction(
    private val context: Context,
    private val showBackDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showBackDialog.value = false
        (context as Activity).finish()
    }
}
