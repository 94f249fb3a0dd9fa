/*
 * Gives a lazy grid a content type of null for every index, so all cells share one type.
 */
package com.evtelix.jpFiftyTone.activity

internal class ReviewGridContentTypeProvider(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // Items carry no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
