/*
 * Shows a partial-shadow popup holding three radio groups and a view that shows a toast when
 * tapped. It only finds these views and exposes them, leaving listeners and checked states to
 * callers.
 */
package com.evtelix.jpFiftyTone.ui.dialog

import android.content.Context
import android.view.View
import android.widget.RadioGroup

import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.dp
import com.lxj.xpopup.impl.PartShadowPopupView

class BottomSheetSettingDlg(private val mContext: Context) :
    PartShadowPopupView(mContext) {
    override fun onCreate() {
        speed = findViewById(R.id.radio_group_play_speed)
        mode = findViewById(R.id.radio_group_mode)
        interval = findViewById(R.id.radio_group_interval)
        toast = findViewById<View>(R.id.toast).apply {
            setOnClickListener {
                ToastUtils.showShort("仅限单句循环模式可调整")
            }
        }
    }

    override fun getMaxHeight(): Int = 232.dp

    override fun getImplLayoutId(): Int = R.layout.dlg_bottomsheetplay_setting

    /**
     * These are assigned in onCreate, so reading them before the popup content is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var speed: RadioGroup
    lateinit var mode: RadioGroup
    lateinit var interval: RadioGroup
    lateinit var toast: View
}
