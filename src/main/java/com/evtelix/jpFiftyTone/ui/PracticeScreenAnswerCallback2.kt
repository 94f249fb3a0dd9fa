/*
 * Builds an answer handler: it hides the practice view at once, then after delayTime adds one to
 * trueNum or errNum and moves currentIndex forward by one.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 答题回调：
 * 隐藏练习界面并在延迟后根据答案更新统计数据，进度加 1
 */
internal fun PracticeScreenAnswerCallback2(
    scope: CoroutineScope,
    isVisible: MutableState<Boolean>,
    delayTime: Long,
    trueNum: MutableState<Int>,
    errNum: MutableState<Int>,
    currentIndex: MutableState<Int>,
): (Boolean) -> Unit = { isCorrect ->
    isVisible.value = false
    scope.launch {
        // Each answer launches its own coroutine, so two quick answers are both counted and
        // advance the index twice.
        delay(delayTime)
        if (isCorrect) {
            trueNum.value = trueNum.value + 1
        } else {
            errNum.value = errNum.value + 1
        }
        currentIndex.value = currentIndex.value + 1
    }
}
