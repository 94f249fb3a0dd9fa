/*
 * Runs the report-type list fetch and the report submission as coroutines in the activity's
 * lifecycle scope. Each passes its outcome to the optional view, and with no view the outcomes are
 * dropped.
 */
package com.evtelix.jpFiftyTone.mvp

import androidx.lifecycle.lifecycleScope
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.ReportingTypeBean
import com.evtelix.jpFiftyTone.http.request.ReprtReq
import com.evtelix.jpFiftyTone.launchMsgRequest
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.listeners.MyHttpCallBack
import com.evtelix.jpFiftyTone.listeners.MyMsgHttpCallBack
import kotlinx.coroutines.launch

class ReportingPresenter(
    private val mContext: BaseActivity,
    private val mReportypeView: ReportypeView? = null
) {
    /**
     * 获取举报类型列表
     */
    fun doGetReportypeList() {
        // The coroutine is cancelled when the activity's lifecycle is destroyed.
        mContext.lifecycleScope.launch(mContext.exceptionHandler) {
            launchRequest({
                HttpClient.getInstance().getReportypeList()
            }, object : MyHttpCallBack<List<ReportingTypeBean>> {
                override fun onSuccess(data: List<ReportingTypeBean>, msg: String) {
                    // The view gets the message first and then the list, the reverse of the
                    // callback's order.
                    mReportypeView?.onReportypeSuccess(msg, data)
                }

                override fun onFail(msg: String) {
                    mReportypeView?.onReportypeFail(msg)
                }

            })
        }
    }

    /**
     * 提交举报
     */
    fun doReportSave(req: ReprtReq) {
        mContext.lifecycleScope.launch(mContext.exceptionHandler) {
            launchMsgRequest({
                HttpClient.getInstance().reportSave(req)
            }, object : MyMsgHttpCallBack {
                override fun onSuccess(msg: String) {
                    mReportypeView?.onSavaRep(msg)
                }

                // Failure goes to the same onSavaRep as success, so the view receives only the
                // message either way.
                override fun onFail(msg: String) {
                    mReportypeView?.onSavaRep(msg)
                }

            })
        }
    }
}
