/*
 * Defines an XPopup bottom popup that inflates dlg_study_share. Its two lateinit ComposeView
 * fields must be assigned before they are read.
 */
package com.evtelix.jpFiftyTone.ui.dialog

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.evtelix.jpFiftyTone.R
import com.lxj.xpopup.core.BottomPopupView

class XueShareDlg(val mContext: Context) : BottomPopupView(mContext) {


    override fun getImplLayoutId(): Int {
        return R.layout.dlg_study_share
    }

   lateinit var dlgcomposeview:ComposeView
   lateinit var dlgcomposeview2:ComposeView
    override fun onCreate() {
    }

}
