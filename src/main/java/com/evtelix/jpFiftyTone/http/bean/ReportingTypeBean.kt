package com.evtelix.jpFiftyTone.http.bean

/**
 * A reason a video can be reported for; id goes into ReprtReq.reportType.
 */
data class ReportingTypeBean(
    val id: Int,
    val name: String,
)
