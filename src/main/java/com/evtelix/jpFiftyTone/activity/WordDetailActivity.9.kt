/*
 * Shows a feedback dialog pinned to the bottom of the screen that slides up when it opens and
 * slides down before it closes. The dialog's dismiss request and a tap on the full-screen backdrop
 * both go through cancelFeedBackDialog. That function turns off the shared visible state and calls
 * cancel(false) only after the slide-out has had time to finish. FeedBackDialogContent receives
 * the same visible state and cancel callback, so it can close the dialog the same way.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import com.evtelix.jpFiftyTone.bean.FeedBackBean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Hides the dialog content first and reports the cancel once the 300 ms slide-out has run.
private fun cancelFeedBackDialog(visible: MutableState<Boolean>, cancel: (Boolean) -> Unit) {
    // Clearing visible first lets AnimatedVisibility play its exit before the caller removes the
    // dialog.
    visible.value = false
    MainScope().launch {
        // The delay matches the tween(300) exit, so a shorter one would cut the slide-out short.
        delay(300)
        cancel(false)
    }
}

@Composable
private fun FeedBackDialog2(
    showType: Boolean,
    romanToneId: Int,
    cancel: (Boolean) -> Unit = {},
    showDialog: () -> Unit = {},
    checkDialog: (type: String) -> Unit = {},
) {
    val visible = remember { mutableStateOf(false) }
    // Because visible starts false and becomes true after the first composition,
    // AnimatedVisibility sees a change and plays the slide-in.
    LaunchedEffect(Unit) { visible.value = true }
    val feedBackBean = FeedBackBean("", romanToneId)
    Dialog(
        onDismissRequest = { cancelFeedBackDialog(visible, cancel) }
    ) {
        // With indication = null, a tap on the backdrop closes the dialog without a ripple.
        Box(modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { cancelFeedBackDialog(visible, cancel) }) {
            // An offset of it, the content's own height, starts and ends the slide fully below the
            // bottom edge.
            AnimatedVisibility(
                visible.value,
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                enter = slideInVertically(
                    animationSpec = tween(300),
                    initialOffsetY = { it }),
                exit = slideOutVertically(
                    animationSpec = tween(300),
                    targetOffsetY = { it }
                )) {
                FeedBackDialogContent(
                    showType, checkDialog, visible, cancel, showDialog
                )
            }
        }
    }
}
