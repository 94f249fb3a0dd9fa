/*
 * Shows a positioned popup for a passed test. It fills in a certificate line and the user's rank,
 * name and date from the constructor arguments. The views are bound in onCreate, and
 * getDlgRootView returns the fg_share_ok root, so a caller can use the filled-in view only after
 * creation.
 */
package com.evtelix.jpFiftyTone.ui.dialog

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView
import com.evtelix.jpFiftyTone.R
import com.lxj.xpopup.core.PositionPopupView

/**
 * 通过了 可以分享
 */
class JieyeOkShareDlg(val mContext: Context,val paixing: String, val uname: String,val dataTime: String) : PositionPopupView(mContext) {
    private lateinit var tvusername: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvPaiming: TextView
    private lateinit var dlgPageRootView: View
    private lateinit var tvZhengshu: TextView

    override fun onCreate() {
        dlgPageRootView = findViewById(R.id.fg_share_ok)
        tvTime = findViewById(R.id.tvTime)
        tvusername = findViewById(R.id.tvusername)
        tvZhengshu = findViewById(R.id.tvZhengshu)
        tvZhengshu.text = Html.fromHtml("通过冲鸭日语APP的“<font color='#10CB7D'>50音考试</font>”特发此证")
        tvPaiming = findViewById(R.id.tvPaiming)
        // paixing is inserted as-is into the HTML markup, so it is shown in the highlight colour.
        tvPaiming.text = Html.fromHtml("恭喜成为结业考试第 <font color='#10CB7D'>${paixing}</font> 位毕业生\ud83c\udf89")

        tvusername.text = "$uname 同学"
        tvTime.text = dataTime
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dlg_jieye_share_ok
    }

    fun getDlgRootView(): View {
        return dlgPageRootView
    }


}
