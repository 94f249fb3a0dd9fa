/*
 * Suspends while animating the scroll state to its maxValue, read once at call time.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.foundation.ScrollState

/**
 * Scroll for type five.
 */
suspend fun scrollQuestionTypeFiveToEnd(scrollState: ScrollState) {
    return scrollState.animateScrollTo(scrollState.maxValue)
}
