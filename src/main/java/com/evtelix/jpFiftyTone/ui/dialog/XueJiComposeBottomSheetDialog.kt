/*
 * Shows a bottom-sheet fragment drawn in Compose that offers to share the given url to WeChat, as
 * a chat message or to moments, or to close. onCreateView inflates a layout holding a ComposeView,
 * builds a WXUtil from the context and sets the Compose content. Each button runs its action and
 * then dismisses. onStart stretches the window to the display width and clears its background, so
 * only the rounded white column shows.
 */
package com.evtelix.jpFiftyTone.ui.dialog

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
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.ui.FeedBackCancelButton
import com.evtelix.jpFiftyTone.ui.ShareButton
import com.evtelix.jpFiftyTone.utils.WXUtil

class XueJiComposeBottomSheetDialog() : BottomSheetDialogFragment() {

    // The url is kept in the arguments, so the sheet that the system builds again after a
    // rotation shares the same page.
    constructor(url: String) : this() {
        arguments = Bundle().apply { putString("url", url) }
    }

    val url: String get() = requireArguments().getString("url")!!

    init {
        // Back presses and outside taps do not cancel it, so it closes only through the dismiss()
        // calls in its buttons.
        isCancelable = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the dialog is built, which is why the no-title flag and the window
        // style take effect.
        setStyle(
            STYLE_NO_TITLE,
            R.style.window_background
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.dialog_compose, container)
        val composeView = v.findViewById<ComposeView>(R.id.composeView)
        val wxUtil = WXUtil(requireContext())
        composeView.setContent {

            // Padding comes before width in the chain, so the column takes 30 + 315 + 30 = 375 dp,
            // and the white rounded background covers only the inner 315 dp.
            Column(
                modifier = Modifier
                    .padding(start = 30.dp, end = 30.dp, top = 20.dp, bottom = 40.dp)
                    .width(315.dp)
                    .wrapContentHeight()
                    .background(color = Color.White, shape = RoundedCornerShape(25.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                ShareButton(
                    text = "在微信中发送",
                    type = 0,
                    modifier = Modifier.padding(top = 20.dp)
                ) {
                    // The chat button passes type 1, and the moments button below passes type 2,
                    // with the same title and text.
                    wxUtil.shareH5toWx(url=url, type=1, title = "学籍信息分享", text = "Hi～这是我的学籍信息，快点击进入查看吧！")
                    dismiss()
                }

                ShareButton(
                    text = "微信朋友圈",
                    type = 1,
                    modifier = Modifier.padding(top = 5.dp)
                ) {
                    wxUtil.shareH5toWx(url=url, type=2, title = "学籍信息分享", text = "Hi～这是我的学籍信息，快点击进入查看吧！")
                    dismiss()
                }

                FeedBackCancelButton(
                    text = "关闭",
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                ) {
                    dismiss()
                }
            }
        }
        // The ComposeView is part of this returned view, so its content is composed once the
        // fragment attaches it.
        return v
    }

    /**
     * 显示弹窗
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    /**
     * 如果是通过Dialogfragment显示的，这里回调是onStart()
     */
    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        // The width becomes the display's full pixel width, and the height stays at the window's
        // current attribute height.
        dialog!!.window!!.setLayout(
            metrics.widthPixels,
            dialog!!.window!!.attributes.height
        )
        //弹窗背景设为透明
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }

}
