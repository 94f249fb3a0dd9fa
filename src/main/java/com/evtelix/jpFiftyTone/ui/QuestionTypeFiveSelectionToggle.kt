/*
 * Selects or deselects one item in arr, keeps boxCount in step, rebuilds the map from item to
 * position and sets the button colour. The nth selected item takes the nth position in targetList,
 * or in oldList when targetList is empty.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset

class QuestionTypeFiveSelectionToggle(
    val map: MutableState<HashMap<String, IntOffset>>,
    val item: String,
    val arr: MutableState<ArrayList<String>>,
    val boxCount: MutableState<Int>,
    val targetList: MutableState<ArrayList<IntOffset>>,
    val oldList: MutableState<ArrayList<IntOffset>>,
    val buttonBackgroundColor: MutableState<Color>
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        // The copy is edited and then assigned back to map.value, replacing the old map.
        val mList = map.value.toMutableMap()
        if (selected) {
            arr.value.add(item)
            boxCount.value = boxCount.value + 1
        } else {
            boxCount.value = boxCount.value - 1

            arr.value.remove(item)

            mList.remove(item)
        }
        // Index errors from position lists shorter than arr are ignored
        try {
            if (targetList.value.isNotEmpty()) {
                // For example, arr [a, b] with targetList [p0, p1] gives a→p0 and b→p1.
                // Deselecting a leaves arr [b], and b then moves to p0.
                arr.value
                    .forEachIndexed { index, s ->
                        mList[s] = targetList.value[index]
                    }
            } else
                arr.value
                    .forEachIndexed { index, s ->
                        mList[s] = oldList.value[index]
                    }
        } catch (e: Exception) {

        }
        map.value = mList as HashMap<String, IntOffset>
        //按钮颜色
        if (arr.value.size == 0) {
            // The colour depends only on whether any item is still selected.
            buttonBackgroundColor.value = Color(0x1a000000)
        } else {
            buttonBackgroundColor.value = Color(0xff9182f6)
        }
    }
}
