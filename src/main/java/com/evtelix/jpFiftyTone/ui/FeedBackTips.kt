/*
 * Centres a rounded dark pill over the whole screen with white 14 sp thanks text, drawn in black
 * at 0xCC alpha, about 80 percent opaque. The background comes before the padding in the chain, so
 * the 20 by 12 dp padding lies inside the pill and the whole pill takes taps.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The short "thanks" notice shown after feedback is sent; the caller removes it after a moment.
 */
@Composable
fun FeedBackTips(onClick: () -> Unit = FeedBackTipsEmptyAction) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text = "感谢您的反馈",
            color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier
                .background(Color(0xCC000000), RoundedCornerShape(10.dp))
                .clickableNoRipple(onClick)
                .padding(horizontal = 20.dp, vertical = 12.dp)
        )
    }
}
