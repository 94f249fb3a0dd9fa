package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import com.evtelix.jpFiftyTone.customView.TitleWebView

/**
 * One lesson page of a web listening course; extras "url" and "title".
 */
class JingTingWebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = TitleWebView(this)
        setContentView(view)
        view.title.text = intent.getStringExtra("title")
        view.webView.loadUrl(intent.getStringExtra("url") ?: "")
        view.exit.setOnClickListener { finish() }
    }
}
