/*
 * Shows a bottom popup with three report options. Each option forwards its click to
 * mBottomItemClick with a fixed index: 0 for ll_unlike, 1 for ll_blockauthor and 2 for ll_report.
 */
package com.evtelix.jpFiftyTone.ui.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.click
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

/**
 * 举报
 */
class ReportingDlg(mContext: Context) : BottomPopupView(mContext) {
    private lateinit var ll_unlike: LinearLayout
    private lateinit var ll_blockauthor: LinearLayout
    private lateinit var ll_report: LinearLayout
    /**
     * Set by the caller; while it is null, taps on the options do nothing.
     */
    var mBottomItemClick: BottomItemClick? = null

    override fun onCreate() {
        ll_unlike = findViewById(R.id.ll_unlike)
        ll_unlike.click {
            mBottomItemClick?.onBottomItemClick(it, 0)
        }
        ll_blockauthor = findViewById(R.id.ll_blockauthor)
        ll_blockauthor.click {
            mBottomItemClick?.onBottomItemClick(it, 1)
        }
        ll_report = findViewById(R.id.ll_report)
        ll_report.click {
            mBottomItemClick?.onBottomItemClick(it, 2)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dlg_reporting
    }

    // 重写此方法指定高度，支持等比例控制
    override fun getMaxHeight(): Int {
        // Caps the popup at 15% of the screen height; for example, 2000 px gives 300 px.
        return (XPopupUtils.getScreenHeight(context) * 0.15f).toInt()
    }

    interface BottomItemClick {
        fun onBottomItemClick(v: View, index: Int)
    }
}
