/*
 * Holds one branch tag's id, name, image and two counts.
 */
package com.evtelix.jpFiftyTone.http.bean.tagGroupBean

data class BranchTagName(
    val allNum: Int,
    val alreadyNum: String,
    val branchId: Int,
    val branchName: String,
    val img: String
)
