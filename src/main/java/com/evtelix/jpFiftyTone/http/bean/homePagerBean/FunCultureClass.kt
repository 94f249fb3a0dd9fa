/*
 * Describes one video entry: cover image, video link, avatars and play count.
 */
package com.evtelix.jpFiftyTone.http.bean.homePagerBean

data class FunCultureClass(
    val avatar: List<String>,
    val id: Int,
    val playVolume: Int,
    val title: String,
    val videoImg: String,
    val videoUrl: String
)
