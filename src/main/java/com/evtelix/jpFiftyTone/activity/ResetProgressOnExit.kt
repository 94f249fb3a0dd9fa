/*
 * Resets the current book's progress on the server, then clears its locally saved plan.
 */
package com.evtelix.jpFiftyTone.activity

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest

suspend fun SCBMainActivity.resetProgressOnExit() {
    val baseHttpBean = launchRequest {
        HttpClient.getInstance().resetMemorized(bookId, 1, 1)
    }

    // A null result skips the cleanup, so the saved plan and the adapter stay as they were.
    if (baseHttpBean != null) {
        SPUtils.getInstance().remove("bdc_fl_$bookId")
        ToastUtils.showShort("操作成功")
        numberAndDatePageAdapter.notifyDataSetChanged()
    }
}
