/*
 * Suspends on the shared HttpClient instance to fetch user info and returns the wrapped bean as
 * is.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.BaseHttpBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.userInfoBean.UserInfoBean

suspend fun requestUserInfo(): BaseHttpBean<UserInfoBean> {
    return HttpClient.getInstance().getUserInfo()
}
