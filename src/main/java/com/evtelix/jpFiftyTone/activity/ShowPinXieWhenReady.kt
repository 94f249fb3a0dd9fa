/*
 * Calls showPinXie with wCount, first fetching the total when wCount is 0. A null response leaves
 * it at 0.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.HttpClient

suspend fun SCBMainActivity.showPinXieWhenReady() {
    if (wCount != 0) {
        showPinXie(wCount)
        return
    }

    val baseHttpBean = HttpClient.getInstance().findGlossaryListSum()
    baseHttpBean?.let {
        wCount = it.data
    }

    showPinXie(wCount)
}
