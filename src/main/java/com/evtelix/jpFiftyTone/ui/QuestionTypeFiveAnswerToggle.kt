/*
 * Toggles one answer word in or out of the selected list, then rebuilds the word-to-offset map so
 * selected words take slots in selection order, from targetList when it has entries, else from
 * oldList. It also keeps boxNum as a running count and sets the button color by whether anything
 * is selected.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset

/** 维护 mapState、arr、boxNum 与按钮颜色 */
class QuestionTypeFiveAnswerToggle(
    private val mapState: MutableState<HashMap<String, IntOffset>>,
    private val text: String,
    private val arr: MutableState<ArrayList<String>>,
    private val boxNum: MutableState<Int>,
    private val targetList: MutableState<ArrayList<IntOffset>>,
    private val oldList: MutableState<ArrayList<IntOffset>>,
    private val buttonColor: MutableState<Color>,
) : (Boolean) -> Unit {
    override fun invoke(select: Boolean) {
        // Works on a copy so that assigning it back replaces the state value instead of mutating
        // it in place.
        val restoredMap = mapState.value.toMutableMap()
        if (select) {
            arr.value.add(text)
            boxNum.value++
        } else {
            boxNum.value--
            arr.value.remove(text)
            restoredMap.remove(text)
        }
        try {
            if (targetList.value.isNotEmpty()) {
                var index = 0
                // Slots follow arr order: with arr [a, b] and targetList [p0, p1, p2], a gets p0
                // and b gets p1; after deselecting a, b moves to p0.
                for (key in arr.value) {
                    restoredMap[key] = targetList.value[index]
                    index++
                }
            } else {
                var index = 0
                for (key in arr.value) {
                    restoredMap[key] = oldList.value[index]
                    index++
                }
            }
        } catch (e: Exception) {
        }
        // toMutableMap returns a LinkedHashMap, which extends HashMap, so this cast succeeds.
        mapState.value = restoredMap as HashMap<String, IntOffset>
        if (arr.value.size == 0) {
            buttonColor.value = Color(0x1A000000)
        } else {
            buttonColor.value = Color(0xFF9182F6)
        }
    }
}
