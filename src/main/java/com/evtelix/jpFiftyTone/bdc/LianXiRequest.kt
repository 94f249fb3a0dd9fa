package com.evtelix.jpFiftyTone.bdc

import com.evtelix.jpFiftyTone.http.BaseHttpBean
import com.evtelix.jpFiftyTone.http.HttpClient

/**
 * Today's summary of the book (memorised, or spelled when mTypeQFlag is "1").
 */
class LianXiRequest(private val activity: TodayStudyActivity) : suspend () -> BaseHttpBean<TodayLianXiBean> {
    override suspend fun invoke(): BaseHttpBean<TodayLianXiBean> =
        HttpClient.getInstance().findBookData(activity.bookId, activity.mTypeQFlag ?: "0")
}
