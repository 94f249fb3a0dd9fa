/*
 * Describes one banner: image, title, link target, button text and id.
 */
package com.evtelix.jpFiftyTone.http.bean.homePagerBean

data class Banner(
    val imageUrl: String,
    val title: String,
    val url: String,
    val buttonCopywriting: String,
    val id: Int
)
