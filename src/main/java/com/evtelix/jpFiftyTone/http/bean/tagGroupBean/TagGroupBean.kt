/*
 * Groups branch tags under one main tag, with a sort value.
 */
package com.evtelix.jpFiftyTone.http.bean.tagGroupBean

data class TagGroupBean(
    val branchTagName: List<BranchTagName>,
    val mainId: Int,
    val mainTagName: String,
    val sort: Int
)
