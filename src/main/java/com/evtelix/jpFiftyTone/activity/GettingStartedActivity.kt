/*
 * Shows an introductory web page in a TitleWebView, with an exit button that finishes the activity
 * and a visible share button. The share button opens a ShareBottomSheetDialog. Each of its two
 * icons passes the same page address to WXUtil.shareH5toWx, with a different mode value, and then
 * dismisses the sheet. The dialog and WXUtil are created once and captured by the click listeners.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.ShareBottomSheetDialog
import com.evtelix.jpFiftyTone.customView.TitleWebView
import com.evtelix.jpFiftyTone.utils.WXUtil

class GettingStartedActivity : BaseActivity() {

    val url = "https://api.tutor.example/h5/introduction.html"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleWebBiding = TitleWebView(this)
        titleWebBiding.webView.loadUrl(url)
        titleWebBiding.title.text = "入门知识"
        titleWebBiding.share.isVisible = true
        titleWebBiding.exit.setOnClickListener {
            finish()
        }

        val wxUtils = WXUtil(this)
        val shareBottomSheetDialog = ShareBottomSheetDialog(this)
        shareBottomSheetDialog.view.weChatFriendIcon.setOnClickListener {
            wxUtils.shareH5toWx(url, 1)
            shareBottomSheetDialog.dismiss()
        }
        shareBottomSheetDialog.view.weChatMomentIcon.setOnClickListener {
            wxUtils.shareH5toWx(url, 2)
            shareBottomSheetDialog.dismiss()
        }

        titleWebBiding.share.setOnClickListener {
            shareBottomSheetDialog.show()
        }

        titleWebBiding.background =
            AppCompatResources.getDrawable(this, R.drawable.web_bg_1)
        // The screen is built in code rather than from a layout, so the TitleWebView itself
        // becomes the content view once its background is set.
        setContentView(titleWebBiding)
    }
}
