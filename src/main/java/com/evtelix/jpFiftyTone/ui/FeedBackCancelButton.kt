/*
 * Shows plain 15 sp text that runs clickAction when tapped, without a ripple. The 0x99 alpha draws
 * the black at about 60 percent opacity.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * The plain text button that closes a feedback dialog.
 */
@Composable
fun FeedBackCancelButton(
    text: String,
    modifier: Modifier = Modifier,
    clickAction: () -> Unit = FeedBackCancelButtonEmpty,
) {
    Text(
        text = text,
        color = Color(0x99000000),
        fontSize = 15.sp,
        modifier = modifier.clickableNoRipple(clickAction)
    )
}
