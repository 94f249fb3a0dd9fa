/*
 * Bottom popup for picking a study plan from two linked wheels built from a total count. Each row
 * of wheel A is a step from 5 to 500, and the same row of wheel B is how many rounds that step
 * needs to cover the total. Moving either wheel moves the other to the same index, so the two
 * always show one pair. The confirm button writes the indices, labels and toggle mode into the
 * PlanBean and passes it to BottomItemClick, while the reset text calls onRest instead.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.contrarywind.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.evtelix.jpFiftyTone.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * bookCout is the total passed to getAdata; mySBean, when given, supplies the starting selection
 * and is filled in on confirm.
 */
class BdcPlantBottomDlg(
    val mContext: Context,
    var bookCout: Int = 1000,
    var mySBean: PlanBean? = null
) :
    BottomPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.bdc_jihua_dlg
    }

    /**
     * Mode chosen by the toggles, 0 for tvA and 1 for tvB; it starts at 0 and is copied to indexC
     * on confirm.
     */
    var selTiXing: Int = 0
    lateinit var wheelA: WheelView
    lateinit var wheelB: WheelView
    lateinit var tvA: TextView
    lateinit var tvCz: TextView
    lateinit var tvB: TextView
    lateinit var tvBtn: TextView
    val itemsVisibleCount = 3
    val itemTextSize = 18
    val lineSpace = 2.8F
    val textColorOut = -0x575758
    /**
     * Placeholder rows shown until setWordBookData replaces them; the wheel listeners skip syncing
     * when they read "--".
     */
    var listA = arrayListOf("--", "--", "--")
    var listB = arrayListOf("--", "--", "--")
    var selA = ""
    var selB = ""
    /**
     * Current wheel indices; the listeners always set both to the same value.
     */
    var cIndexA = 0
    var cIndexB = 0

    var mBottomItemClick: BottomItemClick? = null

    interface BottomItemClick {
        fun onBottomItemClick(v: View, selBean: PlanBean?)
        fun onRest()
    }

    override fun onCreate() {
        // A fresh PlanBean means confirm always has an object to fill.
        if (mySBean == null) {
            mySBean = PlanBean()
        }
        wheelA = findViewById(R.id.a)
        wheelB = findViewById(R.id.b)
        tvA = findViewById(R.id.tvA)
        tvCz = findViewById(R.id.tvCz)
        tvB = findViewById(R.id.tvB)
        tvBtn = findViewById(R.id.tvBtn)
        // Must come after the findViewById calls because it assigns adapters to the wheels.
        setWordBookData(bookCout)
        initWheelView()
        initListener()
        initMyView()
    }

    /**
     * Restores a saved selection; indexA and indexB must fall within the 100-entry lists or the
     * lookups throw.
     */
    private fun initMyView() {
        mySBean?.apply {
            cIndexA = indexA
            cIndexB = indexB
            selB = listB[cIndexA]
            selA = listA[cIndexB]
            if (indexC==0){
                // performClick runs the same toggle listener a tap would.
                tvA.performClick()
            }
            if (indexC==1){
                tvB.performClick()
            }
            wheelA.currentItem = cIndexA
            wheelB.currentItem = cIndexB
        }
    }

    /**
     * Replaces both lists and resets each wheel to its first row, so any earlier position is lost.
     */
    fun setWordBookData(mWordBook: Int) {
        val adata = getAdata(mWordBook)
        listA = adata.first
        listB = adata.second
        wheelA.adapter = ArrayWheelAdapter(listA)
        wheelA.currentItem = 0
        wheelB.adapter = ArrayWheelAdapter(listB)
        wheelB.currentItem = 0
    }

    private fun initWheelView() {
        wheelA.setItemsVisibleCount(itemsVisibleCount)
        wheelA.isAlphaGradient = true
        wheelA.setTextSize(itemTextSize.toFloat())
        wheelA.isCyclic = false
        wheelA.dividerColor = mContext.getColor(R.color.transparent)
        wheelA.setDividerType(WheelView.DividerType.FILL)
        wheelA.setLineSpacingMultiplier(lineSpace)
        wheelA.setTextColorOut(textColorOut)
        wheelA.setTextColorCenter(mContext.getColor(R.color.black))
        wheelA.isCenterLabel(false)
        wheelA.adapter = ArrayWheelAdapter(listA)
        wheelA.setLabel("")

        wheelB.setItemsVisibleCount(itemsVisibleCount)
        wheelB.isAlphaGradient = true
        wheelB.setTextSize(itemTextSize.toFloat())
        wheelB.isCyclic = false
        wheelB.dividerColor = mContext.getColor(R.color.transparent)
        wheelB.setDividerType(WheelView.DividerType.FILL)
        wheelB.setLineSpacingMultiplier(lineSpace)
        wheelB.setTextColorOut(textColorOut)
        wheelB.setTextColorCenter(mContext.getColor(R.color.black))
        wheelB.isCenterLabel(false)
        wheelB.adapter = ArrayWheelAdapter(listB)
        wheelB.setLabel("")
        selB = listB[cIndexA]
        selA = listA[cIndexB]
    }

    /**
     * 5-500
     */
    fun getAdata(wSize: Int): Pair<ArrayList<String>, ArrayList<String>> {
        // Each step i from 5 to 500 by 5 adds 100 rows, and B holds wSize divided by i rounded up.
        // With 1000, i=5 gives 200, and i=15 gives 66 remainder 10, so 67. A wSize of 0 gives "0"
        // in every row.
        val adataA = arrayListOf<String>()
        val adataB = arrayListOf<String>()

        var i = 5
        while (i <= 500) {
            val b1 = wSize % i
            val mb = wSize / i
            if (b1 == 0) {
                adataB.add("${mb}")
            } else {
                adataB.add("${mb + 1}")
            }
            adataA.add("${i}")
            i += 5
        }
        return Pair(adataA, adataB)
    }


    fun initListener() {
        findViewById<ImageView>(R.id.ivback).setOnClickListener {
            dismiss()
        }

        tvCz.setOnClickListener {
            mBottomItemClick?.onRest()
            dismiss()
        }

        // A click on the toggle that is already selected changes nothing; otherwise the two styles
        // swap and selTiXing flips.
        tvA.setOnClickListener {
            if (selTiXing != 0) {
                it.background = mContext.getDrawable(R.drawable.bdc_bottom_btn_bg)
                tvB.background = mContext.getDrawable(R.drawable.dialog_bg)
                tvA.setTextColor(Color.parseColor("#ff7565ee"))
                tvB.setTextColor(Color.parseColor("#FF141623"))
                selTiXing = 0
            }
        }
        tvB.setOnClickListener {
            if (selTiXing != 1) {
                it.background = mContext.getDrawable(R.drawable.bdc_bottom_btn_bg)
                tvA.background = mContext.getDrawable(R.drawable.dialog_bg)
                tvB.setTextColor(Color.parseColor("#ff7565ee"))
                tvA.setTextColor(Color.parseColor("#FF141623"))
                selTiXing = 1
            }
        }

        // Fills mySBean before notifying, so the listener receives the updated bean.
        tvBtn.setOnClickListener {
            mySBean?.apply {
                indexA = cIndexA
                valueA = selA

                indexB=cIndexB
                valueB = selB

                indexC =selTiXing
            }
            mBottomItemClick?.onBottomItemClick(it, mySBean)
            dismiss()
        }

        // selA and selB change even when the placeholder check returns early, but the indices and
        // the other wheel then stay as they were.
        wheelA.setOnItemSelectedListener { index ->
            selA = listA[index]
            selB = listB[index]
            if ("--" == selA) {
                return@setOnItemSelectedListener
            } else {
                // Moves wheel B to the row paired with A's new index.
                wheelB.currentItem = index
            }
            cIndexA = index
            cIndexB = index
        }
        wheelB.setOnItemSelectedListener { index ->
            selB = listB[index]
            selA = listA[index]
            if ("--" == selB) {
                return@setOnItemSelectedListener
            } else {
                wheelA.currentItem = index
            }
            cIndexA = index
            cIndexB = index
        }
    }
}
