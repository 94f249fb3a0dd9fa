/*
 * Hosts a Compose countdown label inside a classic Android View, so View-based layouts can embed
 * it. Content keeps the remaining seconds and a skip flag as remembered Compose state. A
 * LaunchedEffect counts down once per second and then sets both that flag and the View-level
 * canClick field. The label text is recomputed from the state on each recomposition, so it
 * switches from the countdown message to the final prompt.
 */
package com.evtelix.jpFiftyTone.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * 带点击的ComposeView
 */
class CountdownSkipComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    // 是否可以点击
    var canClick = false

    @Composable
    override fun Content() {

        val context = LocalContext.current

        // remember keeps the count across recompositions, and each decrement triggers a
        // recomposition that refreshes the label.
        var remainingSeconds by remember { mutableStateOf(3) } // 剩余时间，初始设为 3 秒
        var canSkip by remember { mutableStateOf(false) } // 是否可以返回首页

        // 每秒倒计时
        LaunchedEffect(Unit) {
            // The effect is keyed on Unit, so this loop starts once per composition and is
            // cancelled with it. Starting from 3, it takes three 1-second steps (3→2→1→0) before
            // it exits.
            while (remainingSeconds > 0) {
                delay(1000L) // 等待 1 秒
                remainingSeconds-- // 每秒减去 1 秒
            }
            // 倒计时结束后允许点击
            canSkip = true
            // canClick is a plain field, not Compose state, so setting it changes nothing on
            // screen. It lets code outside the composition see that the countdown has finished.
            canClick = true
        }

        // 根据倒计时显示不同的文本
        val displayText = if (canSkip) {
            "返回首页"
        } else {
            "${remainingSeconds}s后可返回首页"
        }

        // 1. 最外层是一个 Box
        Box(
            modifier = Modifier
                .background(color = Color(0x33000000), shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 8.dp, vertical = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            // 2. 使用可点击的 Text 组件
            Text(
                text = displayText,
                color = Color.White,
                fontSize = 12.sp, // 设置字体大小
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable(
                    onClick = {
                        if (canSkip) {
                        }
                    })
            )
        }
    }
}
