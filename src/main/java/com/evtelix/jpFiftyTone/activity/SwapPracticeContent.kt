/*
 * Waits one second, then swaps in the layout dataBindView builds from the list and type, animated
 * with changeTransform; call it from a main-thread coroutine.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.SystemClock
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.evtelix.jpFiftyTone.http.bean.testListBean.TestListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 等待一秒后带过渡动画重新绑定练习界面
 */
@RequiresApi(21)
suspend fun FiftyTonePracticeActivity.swapPracticeContent(
    view: View,
    activity: FiftyTonePracticeActivity,
    testListBean: List<TestListBean>,
    type: Int
) {
    withContext(Dispatchers.IO) {
        SystemClock.sleep(1000)
    }
    // The transition starts before the content changes so the old layout is captured; a view that
    // is not a ViewGroup throws ClassCastException here.
    TransitionManager.beginDelayedTransition(view as ViewGroup, changeTransform)
    setContentView(
        dataBindView(
            testListBean,
            type
        )
    )
}
