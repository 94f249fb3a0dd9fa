/*
 * Draws one review grid cell from the item at index, highlighting it when the shared selection
 * holds that index; a tap stores that index.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.evtelix.jpFiftyTone.http.bean.reviewPageBean.QuestionType

@Composable
internal fun LazyGridItemScope.ReviewGridItemContent(
    index: Int,
    items: List<QuestionType>,
    selectState: MutableState<Int?>,
) {
    val title = items[index].title
    // Only one index can match at a time, and a null selection highlights nothing.
    val select = selectState.value == index
    ReviewItem(title, select) { selectState.value = index }
}
