/*
 * Draws a full-width, 50 dp tall pill with its text centred in black at 15 sp. The caller's
 * modifier is applied first, so any padding it carries sits outside the grey face and outside the
 * click area.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtelix.jpFiftyTone.ui.theme.GRAY

/**
 * One reason in a feedback dialog: a full-width 50dp row that runs clickAction when tapped.
 */
@Composable
fun FeedBackButton(
    text: String,
    modifier: Modifier = Modifier,
    clickAction: () -> Unit = FeedBackButtonEmpty,
) {
    // A 25 dp corner radius, half of the 50 dp height, makes both ends fully round.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(GRAY, RoundedCornerShape(25.dp))
            .clickableNoRipple(clickAction),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = Color.Black, fontSize = 15.sp)
    }
}
