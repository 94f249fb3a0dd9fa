/*
 * Draws a clickable rounded label as two stacked layers inside a box sized by the caller's
 * modifier. The back layer is inset 4dp from the top, and the face layer's top and bottom padding
 * trade places as the press state changes. The pressed state comes from the same interaction
 * source the clickable uses, so the face moves only while a touch is held, and a click runs
 * typeVisibilityOption.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtelix.jpFiftyTone.ui.theme.GRAY
import com.evtelix.jpFiftyTone.ui.theme.GRAY_HOVER

/**
 * A raised button: its face (backgroundColorHighlight) sits 4dp above an edge of
 * backgroundColor and sinks onto it while pressed. The size comes from modifier.
 */
@Composable
fun PressButton(
    text: String,
    fontSize: TextUnit = 16.sp,
    textColor: Color = Color.Black,
    backgroundColor: Color = GRAY_HOVER,
    backgroundColorHighlight: Color = GRAY,
    typeVisibilityOption: () -> Unit = PracticeButtonAction,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Read through the delegate, so this composable recomposes when a press starts or ends.
    val pressed by interactionSource.collectIsPressedAsState()
    val shape = RoundedCornerShape(25.dp)
    // Unpressed, the face gets top 0 and bottom 4dp, which leaves the 4dp strip of edge showing
    // below it. Pressed, it gets top 4dp and bottom 0, which covers the edge layer exactly.
    val sink = if (pressed) 4.dp else 0.dp
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = typeVisibilityOption
        )
    ) {
        Box(
            Modifier
                .matchParentSize()
                .padding(top = 4.dp)
                .background(backgroundColor, shape)
        )
        Box(
            Modifier
                .matchParentSize()
                .padding(top = sink, bottom = 4.dp - sink)
                .background(backgroundColorHighlight, shape),
            contentAlignment = Alignment.Center
        ) {
            Text(text = text, color = textColor, fontSize = fontSize, fontWeight = FontWeight.Bold)
        }
    }
}
