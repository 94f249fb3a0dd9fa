/*
 * Bottom sheet that pairs two wheels: A lists daily amounts from 5 to 500 in steps of 5, and B
 * lists how many days bookCout words take at each amount. onCreate binds the views, fills and
 * styles the wheels, then restores saved indices from mySBean, creating a PlanBean if none was
 * given. Moving either wheel moves the other to the same index. Confirm writes the choice into
 * mySBean, passes it to mBottomItemClick and dismisses; reset calls onRest and dismisses.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.contrarywind.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.evtelix.jpFiftyTone.dp
import com.evtelix.jpFiftyTone.R
import com.lxj.xpopup.core.BottomPopupView

class BdcPinXieBottomDlg(
    val mContext: Context,
    var bookCout: Int = 1000,
    var mySBean: PlanBean? = null
) :
    BottomPopupView(mContext) {
    val itemsVisibleCount = 3
    val itemTextSize = 18
    val lineSpace = 2.8f
    val textColorOut = 0xffa8a8a8.toInt()
    var cIndexA = 0
    var cIndexB = 0
    var selTiXing = 0
    /**
     * These are placeholders until setWordBookData replaces both lists in onCreate.
     */
    var listA = arrayListOf("--", "--", "--")
    var listB = arrayListOf("--", "--", "--")
    var selA = ""
    var selB = ""
    lateinit var wheelA: WheelView
    lateinit var wheelB: WheelView

    lateinit var tvBtn: TextView
    lateinit var tvCz: TextView
    var mBottomItemClick: BottomItemClick? = null

    override fun getMaxHeight(): Int {
        return 388.dp
    }

    override fun onCreate() {
        if (mySBean == null) {
            mySBean = PlanBean()
        }
        wheelA = findViewById(R.id.a)
        wheelB = findViewById(R.id.b)
        tvBtn = findViewById(R.id.tvBtn)
        tvCz = findViewById(R.id.tvCz)
        //获取滚轮数据
        setWordBookData(bookCout)
        // initWheelView reads listA and listB to set selA and selB, so it must run after
        // setWordBookData has filled them.
        initWheelView()
        initListener()
        initMyView()
    }

    private fun initMyView() {

        // The saved indexA and indexB must fall within the 100 entries that getAdata makes, or the
        // list lookups below throw.
        mySBean?.let {
            cIndexA = it.indexA
            cIndexB = it.indexB
            selB = listB[cIndexA]
            selA = listA[cIndexB]
            wheelA.currentItem = cIndexA
            wheelB.currentItem = cIndexB
        }

    }


    fun setWordBookData(mWordBook: Int) {
        val pair = getAdata(mWordBook)
        listA = pair.first
        listB = pair.second
        wheelA.adapter = ArrayWheelAdapter(listA)
        wheelA.currentItem = 0
        wheelB.adapter = ArrayWheelAdapter(listB)
        wheelB.currentItem = 0

    }

    private fun initWheelView() {
        wheelA.setItemsVisibleCount(itemsVisibleCount)
        wheelA.setAlphaGradient(true)
        wheelA.setTextSize(itemTextSize.toFloat())
        wheelA.setCyclic(false)
        wheelA.setDividerColor(mContext.getColor(R.color.transparent))
        wheelA.setDividerType(WheelView.DividerType.FILL)
        wheelA.setLineSpacingMultiplier(lineSpace)
        wheelA.setTextColorOut(textColorOut)
        wheelA.setTextColorCenter(mContext.getColor(R.color.black))
        wheelA.isCenterLabel(false)
        wheelA.adapter = ArrayWheelAdapter(listA)
        wheelA.setLabel("")

        wheelB.setItemsVisibleCount(itemsVisibleCount)
        wheelB.setAlphaGradient(true)
        wheelB.setTextSize(itemTextSize.toFloat())
        wheelB.setCyclic(false)
        wheelB.setDividerColor(mContext.getColor(R.color.transparent))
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

    fun getAdata(wSize: Int): Pair<ArrayList<String>, ArrayList<String>> {
        val aList = arrayListOf<String>()
        val bList = arrayListOf<String>()
        // Runs 100 steps, i = 5, 10, …, 500, and each B entry is wSize / i rounded up. For wSize
        // 1000, i = 5 gives 200, and i = 300 gives 3 remainder 100, so 4. A wSize of 0 makes every
        // entry 0.
        for (i in 5..500 step 5) {
            val b = wSize % i

            val j = if (b == 0) {
                (wSize / i)
            } else {
                ((wSize / i) + 1)
            }
            bList.add("$j")
            aList.add("$i")
        }
        return Pair(aList, bList)
    }


    fun initListener() {
        findViewById<ImageView>(R.id.ivback).setOnClickListener {
            dismiss()
        }
        tvCz.setOnClickListener {
            mBottomItemClick?.onRest()
            dismiss()
        }
        // onCreate makes sure mySBean is set, so the listener gets the same bean instance, now
        // updated with both indices and their values.
        tvBtn.setOnClickListener {

            mySBean?.indexA = cIndexA
            mySBean?.valueA = selA

            mySBean?.indexB = cIndexB
            mySBean?.valueB = selB

            mySBean?.indexC = selTiXing

            mBottomItemClick?.onBottomItemClick(it, mySBean)
            dismiss()
        }

        // Keeps the two wheels as a matched pair by selecting the B entry at the same index. A
        // "--" entry returns early, which leaves the other wheel and the indices unchanged,
        // although selA and selB have already been set.
        wheelA.setOnItemSelectedListener { index ->
            selA = listA[index]
            selB = listB[index]
            if ("--" == selA) return@setOnItemSelectedListener
            wheelB.currentItem = index
            cIndexA = index
            cIndexB = index
        }
        // Works like wheelA's listener, but starts from the day-count side.
        wheelB.setOnItemSelectedListener { index ->
            selB = listB[index]
            selA = listA[index]
            if ("--" == selB) return@setOnItemSelectedListener
            wheelA.currentItem = index
            cIndexA = index
            cIndexB = index
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.bdc_pingxie_dlg
    }

    interface BottomItemClick {
        fun onBottomItemClick(v: View, selBean: PlanBean?)
        fun onRest()
    }


}
