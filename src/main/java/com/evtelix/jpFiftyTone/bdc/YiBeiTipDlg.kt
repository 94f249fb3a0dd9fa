/*
 * Bottom popup that inflates bdc_yibei_dlg, caps its height at 406 dp converted to pixels, and
 * closes when tv_ok is tapped.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.evtelix.jpFiftyTone.R
import com.lxj.xpopup.core.BottomPopupView

class YiBeiTipDlg(mContext: Context) : BottomPopupView(mContext){

    override fun onCreate() {
        findViewById<View>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }
    }

    override fun getMaxHeight(): Int {
        return SizeUtils.dp2px(406f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.bdc_yibei_dlg
    }
}
