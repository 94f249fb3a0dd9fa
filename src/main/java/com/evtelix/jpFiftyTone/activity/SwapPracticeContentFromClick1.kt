/*
 * Pauses one second, then rebinds the practice screen from the list and type with a
 * changeTransform animation; the calling coroutine must run on the main thread.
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
suspend fun FiftyTonePracticeActivity.swapPracticeContentFromClick1(
    view: View,
    activity: FiftyTonePracticeActivity,
    testListBean: List<TestListBean>,
    type: Int
) {
    // withContext runs the blocking sleep on an IO thread and then returns to the caller's
    // dispatcher, so the UI thread stays free during the wait.
    withContext(Dispatchers.IO) {
        SystemClock.sleep(1000)
    }
    TransitionManager.beginDelayedTransition(view as ViewGroup, changeTransform)
    setContentView(
        dataBindView(
            testListBean,
            type
        )
    )
}
