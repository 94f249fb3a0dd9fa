/*
 * Thin suspend wrapper that forwards the id to the shared HttpClient instance and returns its
 * reply unchanged.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.BaseHttpBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.testListBean.TestListBean

/**
 * 根据 id 获取练习题
 */
suspend fun requestExercises(id: String): BaseHttpBean<List<TestListBean>> {
    return HttpClient.getInstance()
        .getExercises(id)
}
