/*
 * Shows a bottom share dialog. On an item tap it hides the top view, captures the root view as a
 * bitmap and shares it through WXUtil. The top view is shown again when the popup is dismissed.
 */
package com.evtelix.jpFiftyTone.mvp

import android.content.Context
import android.view.View
import com.evtelix.jpFiftyTone.ui.dialog.ShareBottomDlg
import com.evtelix.jpFiftyTone.utils.MyDrawableHelper
import com.evtelix.jpFiftyTone.utils.WXUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * 将页面截图分享到微信的 presenter
 */
class ShareTestPresenter(
    private val mContext: Context,
    private val pageTopView: View,
    private val pageRootView: View
) {
    /**
     * Built on the first item tap, not when the presenter is constructed.
     */
    private val wxUtil: WXUtil by lazy { WXUtil(mContext) }

    /**
     * 分享
     */
    fun doShare() {
        val shareDlg = ShareBottomDlg(mContext, false)
        shareDlg.mBottomItemClick = object : ShareBottomDlg.BottomItemClick {
            override fun onBottomItemClick(v: View, position: Int) {
                // Hidden before the capture, and made visible again by the dismiss callback.
                pageTopView.visibility = View.GONE
                // Positions other than 0 and 1 share nothing, but they still dismiss the dialog
                // and restore the top view.
                when (position) {
                    0 -> {
                        wxUtil.shareImage2Wx(MyDrawableHelper.createBitmapFromView(pageRootView))
                    }

                    1 -> {
                        // 分享到朋友圈
                        wxUtil.shareImage2Wx(
                            MyDrawableHelper.createBitmapFromView(pageRootView),
                            2
                        )
                    }
                }

                shareDlg.dismiss()
            }
        }
        // Drag and the shadow background are turned off, and the callback restores the top view on
        // every dismissal, whether or not an item was tapped.
        XPopup.Builder(mContext)
            .enableDrag(false)
            .hasShadowBg(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)
                    pageTopView.visibility = View.VISIBLE
                }
            })
            .asCustom(shareDlg)
            .show()
    }
}
