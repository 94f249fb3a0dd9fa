/*
 * Draws a full-width, 50 dp tall grey pill with centred 16 sp text in the given colour and weight,
 * and runs onClick on a tap without a ripple. The caller's modifier leads the chain, so its
 * padding falls outside the face. The 25 dp corners are half the height, which rounds the ends
 * fully.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtelix.jpFiftyTone.ui.theme.GRAY

/**
 * A full-width 50dp button of a dialog: text in colorA on a light gray face.
 */
@Composable
fun MyButton(
    text: String,
    onClick: () -> Unit = MyButtonEmptyAction,
    colorA: Color = Color.Black,
    fontWeightA: FontWeight = FontWeight.Normal,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(GRAY, RoundedCornerShape(25.dp))
            .clickableNoRipple(onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = colorA, fontSize = 16.sp, fontWeight = fontWeightA)
    }
}
