/*
 * Draws a 50dp top bar below the status bar for a word-detail screen, with a round close button on
 * the left, the word from BookWorsListBean centred, and a round feedback button on the right. Each
 * button keeps its own remembered MutableInteractionSource, and that source's pressed state picks
 * the circle's tint, so pressing one button never darkens the other. The close icon ends the
 * hosting activity, while the feedback circle runs the caller's callback, which defaults to doing
 * nothing.
 */
package com.evtelix.jpFiftyTone.activity

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.ui.clickableNoRipple

@Composable
fun WordDetailTopBar(bean: BookWorsListBean, feedback: () -> Unit = {}) {
    // The cast requires the composable to be hosted directly by an Activity; any other context
    // type throws ClassCastException here.
    val context = LocalContext.current as Activity
    var showBackDialog by remember { mutableStateOf(false) }
    val backInteractionSource = remember { MutableInteractionSource() }
    val isPressed by backInteractionSource.collectIsPressedAsState()
    // A pressed button gets a darker, higher-alpha black; this tint stands in for the ripple,
    // since both clickables pass indication = null.
    val backgroundColor = if (isPressed) Color(0x1A000000) else Color(0x08000000)

    val feedbackInteractionSource = remember { MutableInteractionSource() }
    val isFeedbackPressed by feedbackInteractionSource.collectIsPressedAsState()
    val feedbackBackgroundColor = if (isFeedbackPressed) {
        Color(0x1A000000)
    } else {
        Color(0x08000000)
    }

    // statusBarsPadding comes before height, so the bar's total height is the status bar inset
    // plus 50dp rather than 50dp overall.
    Box(
        Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .height(50.dp)
    ) {
        // 关闭按钮
        Box(
            modifier = Modifier
                .padding(start = 20.dp)
                .align(Alignment.CenterStart)
                .size(30.dp)
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(100.dp)
                )
                .clickable(interactionSource = backInteractionSource, indication = null) {
                    // Only taps on the 30dp circle outside the 18dp icon reach this handler,
                    // because the icon has its own click handler.
                    showBackDialog = true
                },
        ) {
            Image(
                modifier = Modifier
                    .clickableNoRipple {
                        // Ends the screen straight away, without passing through the outer Box's
                        // handler.
                        context.finish()
                    }
                    .align(Alignment.Center)
                    .size(18.dp),
                painter = painterResource(id = R.drawable.icon_close_svg),
                contentDescription = "",
            )

        }
        // The title is centred in the full-width bar independently of the side buttons, so a long
        // word can overlap them.
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 5.dp)
            ) {
                // 显示标题
                Text(
                    text = bean.word,
                    color = Color(0xFF141623),
                    fontSize = 14.sp
                )
            }

        }
        // A tap anywhere on this circle calls feedback directly; with the default lambda, nothing
        // happens.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 20.dp)
                .size(30.dp)
                .background(
                    color = feedbackBackgroundColor,
                    shape = RoundedCornerShape(100.dp)
                )
                .clickable(
                    interactionSource = feedbackInteractionSource,
                    indication = null,
                    onClick = feedback
                )
        ) {
            // The icon has no click handler of its own, so taps on it reach the Box's clickable
            // and drive its pressed tint.
            Image(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(18.dp),
                painter = painterResource(id = R.drawable.icon_feedback),
                contentDescription = "",
            )

        }
    }

}
