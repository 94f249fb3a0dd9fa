/*
 * Makes the answer callback: hide the view first, then after the delay count a right answer in
 * trueNum or a wrong one in errNum.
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
internal fun PracticeScreenAnswerCallback4(
    scope: CoroutineScope,
    isVisible: MutableState<Boolean>,
    delayTime: Long,
    trueNum: MutableState<Int>,
    errNum: MutableState<Int>,
    currentIndex: MutableState<Int>,
): (Boolean) -> Unit = { isCorrect ->
    isVisible.value = false
    scope.launch {
        // If scope is cancelled during this wait, neither counter changes and currentIndex stays
        // where it was.
        delay(delayTime)
        if (isCorrect) {
            trueNum.value = trueNum.value + 1
        } else {
            errNum.value = errNum.value + 1
        }
        currentIndex.value = currentIndex.value + 1
    }
}
