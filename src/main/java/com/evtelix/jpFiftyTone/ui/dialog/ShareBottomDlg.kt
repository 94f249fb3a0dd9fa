/*
 * Shows a bottom popup with two share rows and a save-image row, and reports which row was tapped.
 * onCreate finds the rows in dlg_sharebottom and sends each tap to mBottomItemClick with index 0,
 * 1 or 2. Assign the listener before the user taps, because taps made while it is null are
 * dropped.
 */
package com.evtelix.jpFiftyTone.ui.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.click
import com.lxj.xpopup.core.BottomPopupView

class ShareBottomDlg(mContext: Context, val showSave: Boolean? = true) : BottomPopupView(mContext) {

    lateinit var llsharewechat: LinearLayout  //分享微信
    lateinit var llsharefriend: LinearLayout //分享朋友圈
    lateinit var llsaveimg: LinearLayout  //保存图片
    /**
     * Receives the row view and its fixed index; null means taps do nothing.
     */
    var mBottomItemClick: BottomItemClick? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dlg_sharebottom
    }

    override fun onCreate() {
        llsharewechat = findViewById(R.id.llsharewechat)
        llsharefriend = findViewById(R.id.llsharefriend)
        llsaveimg = findViewById(R.id.llsaveimg)
        // Only an explicit false hides the save row; the default true and a null both keep it
        // shown.
        if (showSave == false) {
            llsaveimg.visibility = View.GONE
        }
        llsharewechat.click {
            mBottomItemClick?.onBottomItemClick(it, 0)
        }
        llsharefriend.click {
            mBottomItemClick?.onBottomItemClick(it, 1)
        }
        llsaveimg.click {
            mBottomItemClick?.onBottomItemClick(it, 2)
        }
    }

    interface BottomItemClick {
        fun onBottomItemClick(v: View, index: Int)
    }
}
