/*
 * Suspends while animating the scroll state to its maxValue, read once at call time.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.foundation.ScrollState

/**
 * Scroll for type two.
 */
suspend fun scrollQuestionTypeTwoToEnd(scrollState: ScrollState) {
    return scrollState.animateScrollTo(scrollState.maxValue)
}
