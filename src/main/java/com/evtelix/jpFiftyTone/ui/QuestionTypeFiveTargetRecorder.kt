/*
 * Each call appends the laid-out node's position in the root, rounded to whole pixels, to
 * targetList.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class QuestionTypeFiveTargetRecorder(
    val targetList: MutableState<ArrayList<IntOffset>>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Nothing is removed or checked for duplicates, so repeated calls add repeated entries.
        targetList
            .value
            .add(IntOffset(x = coordinates.positionInRoot().x.roundToInt(), y = coordinates.positionInRoot().y.roundToInt()))
    }
}
