package com.evtelix.jpFiftyTone.customView

/**
 * The web page panel under a title row (GettingTitleWebView): title, exit, share, webView, and a
 * call-to-action button shown through showButton.
 */
typealias TitleWebView = GettingTitleWebView
