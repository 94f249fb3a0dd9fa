/*
 * Section-list entry, header or item, carrying an untyped bean; groupIndex defaults to -1.
 */
package com.evtelix.jpFiftyTone.http.bean

import com.chad.library.adapter.base.entity.SectionEntity

data class GroupWorsListBeanDto(
    override val isHeader: Boolean,
    var bean:Any? =null,
    var groupName:String ?= null,
    var groupIndex:Int=-1
):SectionEntity
