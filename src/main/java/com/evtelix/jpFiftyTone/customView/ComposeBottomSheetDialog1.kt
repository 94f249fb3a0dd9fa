/*
 * Shows a bottom sheet with four buttons. Two pass one fixed share link to WXUtil.shareH5toWx with
 * different mode values, one copies the link to the clipboard, and one only cancels. Every action
 * ends with dismiss(). The three methods work in order: onCreate sets the style, onCreateView
 * builds the Compose content inside an inflated layout, and onStart resizes the dialog window once
 * it exists.
 */
package com.evtelix.jpFiftyTone.customView

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.ui.FeedBackCancelButton
import com.evtelix.jpFiftyTone.ui.ShareButton
import com.evtelix.jpFiftyTone.utils.WXUtil

class ComposeBottomSheetDialog1 : BottomSheetDialogFragment() {
    val shareUrl = "https://api.shareapp.example/h5/introduction_share.html"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle must run before the dialog is created, which happens after onCreate, so the
        // theme takes effect here.
        setStyle(STYLE_NO_TITLE, R.style.window_background)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_compose, container)
        // The inflated layout must contain a ComposeView with this id, or the setContent call
        // below fails.
        val composeView = view.findViewById<ComposeView>(R.id.composeView)
        // One WXUtil is built per view creation and shared by both WeChat button handlers.
        val wxUtil = WXUtil(requireContext())
        composeView.setContent {
            // Modifier order matters: padding comes before background, so the 30/20/30/40dp
            // margins stay transparent and only the 315dp inner card is white with rounded
            // corners.
            Column(
                modifier = Modifier
                    .padding(start = 30.dp, top = 20.dp, end = 30.dp, bottom = 40.dp)
                    .width(315.dp)
                    .wrapContentHeight()
                    .background(Color.White, RoundedCornerShape(25.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ShareButton("在微信中发送", 0, Modifier.padding(top = 20.dp)) {
                    // 在微信中发送的逻辑
                    wxUtil.shareH5toWx(shareUrl, 1)
                    dismiss()
                }
                ShareButton("微信朋友圈", 1, Modifier.padding(top = 5.dp)) {
                    // 微信朋友圈的逻辑
                    wxUtil.shareH5toWx(shareUrl, 2)
                    dismiss()
                }
                ShareButton("拷贝分享链接", 2, Modifier.padding(top = 5.dp)) {
                    // 拷贝分享链接的逻辑
                    ClipboardUtils.copyText(shareUrl)
                    // The short toast is the only feedback for a copy, since the sheet closes
                    // right after.
                    ToastUtils.showShort("已拷贝到剪贴板")
                    dismiss()
                }
                FeedBackCancelButton("取消", Modifier.padding(vertical = 20.dp)) { dismiss() }
            }
        }
        return view
    }

    override fun onStart() {
        super.onStart()

        val outMetrics = DisplayMetrics()
        // Fills outMetrics with the default display's size. Only widthPixels is used below.
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics)
        // Only the width changes; the height is read back from the window's current attributes.
        // For example, on a 1080px-wide display the window becomes 1080px wide at its existing
        // height.
        getDialog()!!.getWindow()!!.setLayout(
            outMetrics!!.widthPixels,
            getDialog()!!.getWindow()!!.getAttributes().height
        )
        // A transparent window background lets the rounded white card show without the dialog's
        // default background behind it.
        getDialog()!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }
}
