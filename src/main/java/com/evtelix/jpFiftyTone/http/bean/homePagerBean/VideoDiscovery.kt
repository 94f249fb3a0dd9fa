/*
 * Immutable video entry holding an id, like count as text, title, image and video strings.
 */
package com.evtelix.jpFiftyTone.http.bean.homePagerBean

data class VideoDiscovery(
    val id: Int,
    val likeNum: String,
    val title: String,
    val videoImg: String,
    val videoUrl: String
)
