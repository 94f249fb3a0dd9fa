/*
 * Forwards the row properties string to HttpClient.getTestList; it is declared on
 * FiftyTonePracticeActivity but uses nothing from the activity.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.BaseHttpBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.testListBean.TestListBean

/**
 * 请求测试题列表
 */
suspend fun FiftyTonePracticeActivity.requestTestList(rowProperties: String): BaseHttpBean<List<TestListBean>> {
    return HttpClient.getInstance()
        .getTestList(
           rowProperties
        )
}
