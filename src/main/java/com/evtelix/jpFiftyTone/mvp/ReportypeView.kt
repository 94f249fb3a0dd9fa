/*
 * Callbacks a screen implements to receive report types and submission messages.
 */
package com.evtelix.jpFiftyTone.mvp

import com.evtelix.jpFiftyTone.http.bean.ReportingTypeBean

interface ReportypeView {
    fun onReportypeSuccess(msg:String, data: List<ReportingTypeBean>)

    fun onReportypeFail(msg:String)

    fun onSavaRep(msg:String)
}
