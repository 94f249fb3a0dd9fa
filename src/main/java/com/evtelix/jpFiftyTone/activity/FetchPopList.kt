/*
 * Suspends while the shared HTTP client fetches the popup list, returned still wrapped in its
 * response bean.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.BaseHttpBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.popListBean.PopListBean

suspend fun fetchPopList(): BaseHttpBean<List<PopListBean>> {
    return HttpClient.instance.getPopList()
}
