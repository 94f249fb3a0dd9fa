/*
 * Bottom popup with four selectable rows and an OK view. onCreate wires each row to report an
 * index through mDlgItemClick and styles the row chosen by sIndex as selected. Tapping a row
 * neither restyles the rows nor closes the dialog; only tv_ok dismisses it, so the owner decides
 * what a pick does.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.evtelix.jpFiftyTone.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * sIndex 是选中状态：0、1、2 选中第 2 到 4 项，其他值选中第 1 项
 */
class ZiCeDlg(mContext: Context, var sIndex: Int = -1) : BottomPopupView(mContext) {
    override fun getMaxHeight(): Int {
        return SizeUtils.dp2px(406f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.bdc_zice_dlg
    }

    /**
     * Must be set before the user taps a row; while it is null, row taps are ignored.
     */
    var mDlgItemClick: DlgItemClick? = null

    override fun onCreate() {
        findViewById<View>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }
        val ll0 = findViewById<LinearLayout>(R.id.ll_0)
        val tv0 = findViewById<TextView>(R.id.tv0)
        val iv0 = findViewById<ImageView>(R.id.iv_gou0)
        val iv1 = findViewById<ImageView>(R.id.iv_gou1)
        val iv2 = findViewById<ImageView>(R.id.iv_gou2)
        val iv3 = findViewById<ImageView>(R.id.iv_gou3)
        // From top to bottom the rows report -1, 0, 1 and 2, the same values sIndex takes. Passing
        // a reported index back as sIndex on a new dialog therefore marks that row; for example,
        // tapping ll_2 reports 1, and sIndex 1 highlights ll_2.
        ll0.setOnClickListener {
            mDlgItemClick?.OnItemClick(-1)
        }
        val tv1 = findViewById<TextView>(R.id.tv1)
        val ll1 = findViewById<LinearLayout>(R.id.ll_1)
        ll1.setOnClickListener {
            mDlgItemClick?.OnItemClick(0)
        }
        val tv2 = findViewById<TextView>(R.id.tv2)
        val ll2 = findViewById<LinearLayout>(R.id.ll_2)
        ll2.setOnClickListener {
            mDlgItemClick?.OnItemClick(1)
        }
        val tv3 = findViewById<TextView>(R.id.tv3)
        val ll3 = findViewById<LinearLayout>(R.id.ll_3)
        ll3.setOnClickListener {
            mDlgItemClick?.OnItemClick(2)
        }
        // sIndex is read only here, so changing it after onCreate leaves the rows as they are. The
        // chosen row gets #7565EE text, a #F4F4F4 background and a visible tick. Every other row
        // gets #141623 text, a white background and an INVISIBLE tick, which keeps its layout
        // space so the rows do not shift.
        when (sIndex) {
            0 -> {
                tv0.setTextColor(Color.parseColor("#141623"))
                ll0.setBackgroundColor(Color.parseColor("#FFFFFF"))
                iv0.visibility = View.INVISIBLE

                tv1.setTextColor(Color.parseColor("#7565EE"))
                ll1.setBackgroundColor(Color.parseColor("#F4F4F4"))
                iv1.visibility = View.VISIBLE

                tv2.setTextColor(Color.parseColor("#141623"))
                ll2.setBackgroundColor(Color.parseColor("#FFFFFF"))
                iv2.visibility = View.INVISIBLE

                tv3.setTextColor(Color.parseColor("#141623"))
                ll3.setBackgroundColor(Color.parseColor("#FFFFFF"))
                iv3.visibility = View.INVISIBLE
            }
            1 -> {
                tv0.setTextColor(Color.parseColor("#141623"))
                ll0.setBackgroundColor(Color.parseColor("#FFFFFF"))
                iv0.visibility = View.INVISIBLE

                tv1.setTextColor(Color.parseColor("#141623"))
                ll1.setBackgroundColor(Color.parseColor("#FFFFFF"))
                iv1.visibility = View.INVISIBLE

                tv2.setTextColor(Color.parseColor("#7565EE"))
                ll2.setBackgroundColor(Color.parseColor("#F4F4F4"))
                iv2.visibility = View.VISIBLE

                tv3.setTextColor(Color.parseColor("#141623"))
                ll3.setBackgroundColor(Color.parseColor("#FFFFFF"))
                iv3.visibility = View.INVISIBLE
            }
            2 -> {
                tv0.setTextColor(Color.parseColor("#141623"))
                ll0.setBackgroundColor(Color.parseColor("#FFFFFF"))
                iv0.visibility = View.INVISIBLE

                tv1.setTextColor(Color.parseColor("#141623"))
                ll1.setBackgroundColor(Color.parseColor("#FFFFFF"))
                iv1.visibility = View.INVISIBLE

                tv2.setTextColor(Color.parseColor("#141623"))
                ll2.setBackgroundColor(Color.parseColor("#FFFFFF"))
                iv2.visibility = View.INVISIBLE

                tv3.setTextColor(Color.parseColor("#7565EE"))
                ll3.setBackgroundColor(Color.parseColor("#F4F4F4"))
                iv3.visibility = View.VISIBLE
            }

            else -> {
                // Any value other than 0, 1 or 2, including the default -1, selects the top row.
                tv0.setTextColor(Color.parseColor("#7565EE"))
                ll0.setBackgroundColor(Color.parseColor("#F4F4F4"))
                iv0.visibility = View.VISIBLE

                tv1.setTextColor(Color.parseColor("#141623"))
                ll1.setBackgroundColor(Color.parseColor("#FFFFFF"))
                iv1.visibility = View.INVISIBLE

                tv2.setTextColor(Color.parseColor("#141623"))
                ll2.setBackgroundColor(Color.parseColor("#FFFFFF"))
                iv2.visibility = View.INVISIBLE

                tv3.setTextColor(Color.parseColor("#141623"))
                ll3.setBackgroundColor(Color.parseColor("#FFFFFF"))
                iv3.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Receives row taps; index is that row's value from -1 to 2 as wired in onCreate.
     */
    interface DlgItemClick {
        fun OnItemClick(index: Int)
    }
}
