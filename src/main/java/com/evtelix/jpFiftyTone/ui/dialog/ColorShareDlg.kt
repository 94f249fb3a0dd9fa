/*
 * Shows a positioned popup whose content comes from dlg_share_color and exposes its views as
 * public properties, so callers can fill them in or capture them once the popup exists. The
 * properties are lateinit and only assigned in onCreate, so reading any of them earlier throws
 * UninitializedPropertyAccessException.
 */
package com.evtelix.jpFiftyTone.ui.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.layout.ShapeRelativeLayout
import com.evtelix.jpFiftyTone.R
import com.lxj.xpopup.core.PositionPopupView

class ColorShareDlg(val mContext: Context) : PositionPopupView(mContext) {
    lateinit var share_layout: ImageView
    lateinit var qr_code_img: ImageView
    lateinit var ivMeHead: ImageView
    lateinit var tvShareTips: TextView
    lateinit var tvMeNikeName: TextView
    lateinit var shapeShareRl: ShapeRelativeLayout
    lateinit var dlgColorSchemeItemInfo: ShapeLinearLayout

    /**
     * Binds every property by id, so each id must exist in dlg_share_color for the lookup to
     * return a view.
     */
    override fun onCreate() {
        share_layout = findViewById(R.id.share_layout)
        qr_code_img = findViewById(R.id.qr_code_img)
        ivMeHead = findViewById(R.id.ivMeHead)
        tvShareTips = findViewById(R.id.tvShareTips)
        tvMeNikeName = findViewById(R.id.tvMeNikeName)
        shapeShareRl = findViewById(R.id.shapeShareRl)
        dlgColorSchemeItemInfo = findViewById(R.id.dlgColorSchemeItemInfo)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dlg_share_color
    }

}
