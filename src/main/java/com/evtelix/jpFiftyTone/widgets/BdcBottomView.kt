/*
 * Inflates a bottom bar into itself and reports taps on its three child views as sealed click
 * events to one optional listener.
 */
package com.evtelix.jpFiftyTone.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evtelix.jpFiftyTone.R

class BdcBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var ll_bdc: View
    private lateinit var ll_zice: View
    private lateinit var ll_pinxie: View

    /**
     * Taps arriving while this is null are ignored because of the safe call.
     */
    var mBdcBottomViewClickListener: BdcBottomViewClickListener? = null

    init {
        // attachToRoot true adds the inflated views to this layout, so the lookups below succeed
        // only after this call.
        LayoutInflater.from(context).inflate(R.layout.bdc_bottom_layout, this, true)
        ll_bdc = findViewById(R.id.ll_bdc)
        ll_bdc.setOnClickListener { v -> mBdcBottomViewClickListener?.onClickView(StateClick.BdcClick(v)) }
        ll_zice = findViewById(R.id.ll_zice)
        ll_zice.setOnClickListener { v -> mBdcBottomViewClickListener?.onClickView(StateClick.ZcClick(v)) }
        ll_pinxie = findViewById(R.id.ll_pinxie)
        ll_pinxie.setOnClickListener { v -> mBdcBottomViewClickListener?.onClickView(StateClick.PxClick(v)) }
    }

    /**
     * Each case carries the tapped view, and a when over it needs no else branch.
     */
    sealed class StateClick {
        class BdcClick(val v: View) : StateClick()
        class ZcClick(val v: View) : StateClick()
        class PxClick(val v: View) : StateClick()
    }

    interface BdcBottomViewClickListener {
        fun onClickView(m: StateClick)
    }
}
