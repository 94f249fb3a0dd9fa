package com.evtelix.jpFiftyTone.activity

import androidx.compose.runtime.Composable

// Empty content
internal val testContent: @Composable () -> Unit = {
}
