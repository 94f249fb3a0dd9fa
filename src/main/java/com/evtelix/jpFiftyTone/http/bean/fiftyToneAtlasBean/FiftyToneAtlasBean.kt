/*
 * Holds the slang, unvoiced and voiced groups, each mapping string keys to lists of ToneBean.
 */
package com.evtelix.jpFiftyTone.http.bean.fiftyToneAtlasBean

data class FiftyToneAtlasBean(
    val slang: Map<String, List<ToneBean>>,
    val unvoiced: Map<String, List<ToneBean>>,
    val voiced: Map<String, List<ToneBean>>
)
