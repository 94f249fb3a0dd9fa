/*
 * Builds a factory that creates a Rive view from the raw animation resource and sets the state
 * machine's section input from currentIndex divided by sumIndex.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import app.rive.runtime.kotlin.RiveAnimationView
import com.evtelix.jpFiftyTone.R

internal fun PracticeTopBarRiveFactory(
    currentIndex: Int,
    sumIndex: Int,
): (Context) -> RiveAnimationView = {
    RiveAnimationView(it).apply {
        // 加载 Rive 文件
        setRiveResource(
            resId = R.raw.cy_jp_animation,
            artboardName = "animation_test_exit",
            stateMachineName = "main",
        )
        // 根据进度设置状态机的 section 数值
        val state: Float = when (currentIndex.toFloat() / sumIndex.toFloat()) {
            in 0.0f..0.5f -> 2f
            in 0.5f..1.0f -> 3f
            else -> 1f
        }
        // With sumIndex 10, currentIndex 3 gives 2 and 7 gives 3; exactly 0.5 gives 2 because the
        // first range is checked first, and a ratio outside 0..1 or NaN from 0/0 gives 1.
        setNumberState("main", "section", state)
    }
}
