package com.evtelix.jpFiftyTone.activity

import androidx.compose.runtime.Composable

// Content that shows the review screen with its default arguments
internal val reviewScreenContent: @Composable () -> Unit = {
    ReviewScreen()
}
