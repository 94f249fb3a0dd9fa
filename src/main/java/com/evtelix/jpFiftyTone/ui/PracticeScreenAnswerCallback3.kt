/*
 * Returns a handler that sets isVisible false right away and, once delayTime has passed in scope,
 * records the answer in trueNum or errNum and then advances currentIndex.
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
internal fun PracticeScreenAnswerCallback3(
    scope: CoroutineScope,
    isVisible: MutableState<Boolean>,
    delayTime: Long,
    trueNum: MutableState<Int>,
    errNum: MutableState<Int>,
    currentIndex: MutableState<Int>,
): (Boolean) -> Unit = { isCorrect ->
    isVisible.value = false
    scope.launch {
        delay(delayTime)
        if (isCorrect) {
            trueNum.value = trueNum.value + 1
        } else {
            errNum.value = errNum.value + 1
        }
        // The index moves forward whether the answer was right or wrong, so after n answers it has
        // grown by n.
        currentIndex.value = currentIndex.value + 1
    }
}
