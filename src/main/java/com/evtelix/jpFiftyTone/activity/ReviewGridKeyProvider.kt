/*
 * Turns a key function of index and item into the index-only key lookup a lazy grid expects.
 */
package com.evtelix.jpFiftyTone.activity

internal class ReviewGridKeyProvider(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
