/*
 * Suspending call to HttpClient.getVersion; saveQrBitmap calls it through launchRequest to build
 * the share QR code.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.BaseHttpBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.versionBean.VersionBean

/**
 * 请求版本号和下载链接
 */
suspend fun requestVersion(): BaseHttpBean<VersionBean> {
    return HttpClient.getInstance().getVersion()
}
