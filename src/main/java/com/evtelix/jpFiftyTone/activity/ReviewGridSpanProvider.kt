/*
 * Turns a span function of index and item into the (scope, index) form that a lazy grid calls for
 * each cell.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ReviewGridSpanProvider(
    private val span: LazyGridItemSpanScope.(Int, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The span lambda runs as an extension on the given scope, so it can read the grid's line
     * spans.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        scope.span(index, items[index])
}
