package com.evtelix.jpFiftyTone.bean

/**
 * A list and the index tapped in it, handed to the full-screen player through BigPojoDataHolder.
 */
class DataDto<T>(val item: List<T>, val itemIndex: Int)
