package com.evtelix.jpFiftyTone.utils.banner

/**
 * A banner as the banner views show it: image, title, button text, and the page it opens.
 */
class BannerItem {
    var id: Int = 0
    var imgUrl: String = ""
    var title: String = ""
    var buttonText: String = ""
    var webUrl: String = ""
}
