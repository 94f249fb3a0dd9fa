/*
 * Shows a bottom popup that lists CityPhoneBean entries through CityPhoneAdapter and reports the
 * tapped entry through an optional BottomItemClick callback. The adapter wraps this same beans
 * list, so row positions index straight into beans. The close text dismisses the popup, and the
 * height is capped at half the screen.
 */
package com.evtelix.jpFiftyTone.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.CityPhoneBean
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

class CityPhoneCodeDlg(mContext: Context, val beans: ArrayList<CityPhoneBean>) : BottomPopupView(mContext) {
    override fun onCreate() {
        rvCity = findViewById(R.id.rvCity)
        tvClose = findViewById(R.id.tvClose)
        // position indexes beans because the adapter was built over the same list. If no callback
        // is set, a tap does nothing, and a tap never closes the popup.
        mCityAdapter.setOnItemClickListener { _, view, position ->
            mBottomItemClick?.onBottomItemClick(view, beans[position])
        }
        rvCity.adapter = mCityAdapter
        tvClose.setOnClickListener { dismiss() }
    }

    override fun getMaxHeight(): Int {
        // For example, a 2000 px tall screen caps the popup at 1000 px.
        return (XPopupUtils.getScreenHeight(context) * 0.5f).toInt()
    }

    /**
     * Built on first access, which happens in onCreate.
     */
    private val mCityAdapter: CityPhoneAdapter by lazy {
        CityPhoneAdapter(beans)
    }

    private lateinit var rvCity: RecyclerView
    private lateinit var tvClose: TextView

    interface BottomItemClick {
        fun onBottomItemClick(v: View, bean: CityPhoneBean)
    }

    /**
     * Read at click time, so it can be assigned before or after the popup is shown.
     */
    var mBottomItemClick: BottomItemClick? = null

    override fun getImplLayoutId(): Int = R.layout.dlg_cityphonecode
}
