/*
 * Lets the user pick a report type for a video and submit it through ReportingPresenter. The
 * presenter loads the type list, which arrives in onReportypeSuccess and fills a two-column grid.
 * Tapping an item moves the adapter's currentIndex. Submit builds a ReprtReq from the video id,
 * the selected type's id and the typed description. Both a failed list load and the save callback
 * show a toast and close the screen.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.click
import com.evtelix.jpFiftyTone.http.bean.ReportingTypeBean
import com.evtelix.jpFiftyTone.http.request.ReprtReq
import com.evtelix.jpFiftyTone.loadColor
import com.evtelix.jpFiftyTone.loadDrawable
import com.evtelix.jpFiftyTone.mvp.ReportingPresenter
import com.evtelix.jpFiftyTone.mvp.ReportypeView
import com.evtelix.jpFiftyTone.text_
import com.evtelix.jpFiftyTone.widgets.GridSpacingItemDecoration

class ReportingTypeActivity : BaseActivity(), ReportypeView {
    private val mReportingPresenter by lazy {
        ReportingPresenter(this, this)
    }
    lateinit var ll_rep_back: LinearLayout
    lateinit var bt_submit: Button
    lateinit var ed_repcontent: EditText
    lateinit var rv_rep: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reporting_type)
        // Wrapping in a string template turns a missing extra into the text "null", so vid is
        // never null.
        vid="${ intent.getStringExtra("vid")}"
        // initView_ must run before initLister_ and initData_, because those use the lateinit
        // views and the attached adapter.
        initView_()
        initLister_()
        initData_()
    }

    lateinit var vid:String
    private fun initView_() {
        ll_rep_back = findViewById(R.id.ll_rep_back)
        bt_submit = findViewById(R.id.bt_submit)
        ed_repcontent = findViewById(R.id.ed_repcontent)
        rv_rep = findViewById(R.id.rv_rep)
        // Two columns, scrolling vertically.
        rv_rep.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        rv_rep.adapter =mReportingAdapter
        rv_rep.addItemDecoration(GridSpacingItemDecoration(2, 15, false));

    }

    private fun initLister_() {
        ll_rep_back.click {
            finish()
        }

        bt_submit.click {
            val describe=ed_repcontent.text_()
            // When no types have loaded, getOrNull returns null and the click does nothing.
            val bean=mData.getOrNull(mReportingAdapter.currentIndex) ?: return@click
            val reprtReq=ReprtReq()
            reprtReq.videoId=vid
            // The numeric id is sent as a string.
            reprtReq.reportType=bean.id.toString()
            reprtReq.describe=describe
            mReportingPresenter.doReportSave(reprtReq)
        }
    }

    private fun initData_() {
        mReportingPresenter.doGetReportypeList()
    }

    /**
     * Submit looks up the selected bean in this list, which is the one handed to the adapter at
     * construction.
     */
    private val mData = ArrayList<ReportingTypeBean>()
    private val mReportingAdapter by lazy {
        object : BaseQuickAdapter<ReportingTypeBean, BaseViewHolder>(R.layout.report_list_item, mData) {
            /**
             * Starts at 0, so the first type is selected before any tap.
             */
            var currentIndex = 0
            override fun convert(holder: BaseViewHolder, item: ReportingTypeBean) {

                holder.getView<TextView>(R.id.tv_repname).apply {
                    text = item.name
                    // The row at the selected position gets the selected background and white
                    // text, and every other row gets the normal style.
                    if (currentIndex == holder.layoutPosition) {
                        background = loadDrawable(this@ReportingTypeActivity, R.drawable.report_tex_sel_bg)
                        setTextColor(loadColor(this@ReportingTypeActivity,R.color.white))
                    } else {
                        background =
                            loadDrawable(this@ReportingTypeActivity, R.drawable.report_tex_nor_bg)
                        setTextColor(loadColor(this@ReportingTypeActivity,R.color.rainbow_text))
                    }
                }
            }
        }.apply {
            // Only the new and previous rows are rebound: moving from 0 to 3 rebinds rows 3 and 0.
            setOnItemClickListener { adapter, view, position ->
                val lastCurrent = currentIndex
                currentIndex = position
                notifyItemChanged(currentIndex)
                if (lastCurrent >= 0) {
                    notifyItemChanged(lastCurrent)
                }

            }
        }
    }


    override fun onReportypeSuccess(msg: String, data: List<ReportingTypeBean>) {
        // addData appends rather than replaces, so a second successful load would list the types
        // twice.
        mReportingAdapter.addData(data)
    }

    /**
     * Without a type list the screen cannot be used, so it closes after showing the message.
     */
    override fun onReportypeFail(msg: String) {
        ToastUtils.showShort(msg)
        finish()
    }

    /**
     * The screen closes after the save message, whatever that message says.
     */
    override fun onSavaRep(msg: String) {
        ToastUtils.showShort(msg)
        finish()
    }
}
