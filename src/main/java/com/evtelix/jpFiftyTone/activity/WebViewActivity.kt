/*
 * Hosts a web page in a TitleWebView built in code, with its address and title taken from intent
 * extras. An optional button calls WXUtil.jump2WX and may report a banner click, and the exit
 * control finishes the activity.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.evtelix.jpFiftyTone.customView.TitleWebView
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.utils.WXUtil
import kotlinx.coroutines.launch

class WebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = TitleWebView(this)
        val util = WXUtil(this)
        setContentView(webView)

        val title = intent.getStringExtra("title")
        // -1 means no "id" extra was sent, and the click handler then skips the clickBanner
        // report.
        var id = intent.getIntExtra("id", -1)
        // !! makes a missing "url" extra throw a NullPointerException here.
        val url = intent.getStringExtra("url")!!
        val buttonText = intent.getStringExtra("buttonText")
        webView.webView.loadUrl(url)
        webView.title.text = title

        // The button stays hidden unless checkVersion runs this callback and a buttonText extra
        // was given.
        checkVersion {
            buttonText?.let { webView.showButton(it) }
        }

        webView.button.setOnClickListener {
            lifecycleScope.launch {
                util.jump2WX(this@WebViewActivity)
                if (-1 != id) {
                    HttpClient.getInstance().clickBanner(id, 2)
                }
            }
        }

        webView.exit.setOnClickListener { finish() }
    }
}
