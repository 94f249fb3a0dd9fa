/*
 * Wraps any object as a SectionEntity so it can appear as a header or item row.
 */
package com.evtelix.jpFiftyTone.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * desc 将任意数据变成 SectionEntity
 */
data class OriginalSection(
    override val isHeader: Boolean,
    var bean: Any? = null
) :
    SectionEntity {

    var indexChildren: Int = 0
    var valueStr: String = ""
    var keyStr: String = ""
}
