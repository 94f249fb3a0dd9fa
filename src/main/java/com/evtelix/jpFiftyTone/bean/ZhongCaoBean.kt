/*
 * Immutable data class holding a nickname and four lists of nested item types.
 */
package com.evtelix.jpFiftyTone.bean

data class ZhongCaoBean(
        val bz: List<Bz>,
        val dy: List<Dy>,
        val nickName: String,
        val promoteCheats: List<PromoteCheat>,
        val xiaoHongShu: List<XiaoHongShu>
)
