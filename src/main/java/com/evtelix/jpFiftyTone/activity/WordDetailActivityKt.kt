/*
 * Shows a feedback panel at the bottom of a Compose dialog that slides up when first shown and
 * slides down before the dialog closes. A visibility flag starts false and is set true once
 * composed. Every dismissal path clears it, waits out the exit animation, then calls cancel with
 * false.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import com.evtelix.jpFiftyTone.bean.WordFeedBackBean
import com.evtelix.jpFiftyTone.ui.clickableNoRipple
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun FeedBackCheckDialog2(
    romanToneId: Int,
    feedbackStr: String,
    viewModel: PracticeViewModel,
    cancel: (Boolean) -> Unit = {}
) {
    var bean = WordFeedBackBean(romanToneId,feedbackStr, "", "")
    var visible = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once on entry, and the false-to-true change makes
    // AnimatedVisibility play its enter slide.
    LaunchedEffect(Unit) {
        visible.value = true
    }

    // Hides the panel, then calls cancel once the 300 ms slide-out has run.
    val dismiss = remember(visible, cancel) {
        {
            visible.value = false
            // MainScope is not tied to this composition, so the delayed cancel still runs after
            // the dialog leaves the screen.
            MainScope().launch {
                delay(300L)
                cancel(false)
            }

            // Returning Unit makes the lambda a () -> Unit for onDismissRequest and
            // clickableNoRipple, instead of yielding launch's Job.
            Unit
        }
    }

    Dialog(onDismissRequest = dismiss) {
        Box(
            Modifier
                .fillMaxSize()
                .clickableNoRipple(dismiss)
        ) {
            // Offsets of it use the panel's full height, so it moves fully below the bottom edge,
            // and 300 ms matches the delay in dismiss.
            AnimatedVisibility(
                visible = visible.value,
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                enter = slideInVertically(
                    initialOffsetY = { it },
                    animationSpec = tween(300)
                ),
                exit = slideOutVertically(
                    targetOffsetY = { it },
                    animationSpec = tween(300),
                )
            ) {
                FeedBackCheckDialog2Content(
                    this@Box,
                    feedbackStr,
                    visible,
                    cancel,
                    viewModel,
                    bean
                )(this)

            }
        }
    }
}

/** Hides the check dialog's panel, then reports [result] once its 300 ms slide-out has run. */
fun feedBackCheckDialog2CancelDialog(visible: MutableState<Boolean>, cancel: (Boolean) -> Unit, result: Boolean) {
    visible.value = false
    MainScope().launch {
        delay(300L)
        cancel(result)
    }
}
