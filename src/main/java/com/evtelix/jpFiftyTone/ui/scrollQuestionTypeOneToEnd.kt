/*
 * Suspends while animating the scroll state to its maxValue, read once at call time.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.foundation.ScrollState

/**
 * Scroll for type one.
 */
suspend fun scrollQuestionTypeOneToEnd(scrollState: ScrollState) {
    return scrollState.animateScrollTo(scrollState.maxValue)
}
