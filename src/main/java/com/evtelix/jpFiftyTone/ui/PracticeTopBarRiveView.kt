/*
 * Builds a RiveAnimationView for a Context, loads the animation with state machine "main", and
 * sets its "section" number from question progress.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context

import app.rive.runtime.kotlin.RiveAnimationView

import com.evtelix.jpFiftyTone.R

/**
 * @param currentIndex 当前题目索引
 * @param sumIndex 题目总数
 */
class PracticeTopBarRiveView(private val currentIndex: Int, private val sumIndex: Int) :
    (Context) -> RiveAnimationView {

    override fun invoke(context: Context): RiveAnimationView {
        return RiveAnimationView(context).apply {
            setRiveResource(
                R.raw.cy_jp_animation,
                "animation_test_exit",
                stateMachineName = "main"
            )
            // Converting to float avoids integer division; a sumIndex of 0 gives NaN or infinity,
            // which falls through to 1f.
            val f = currentIndex / sumIndex.toFloat()
            // The ranges share 0.5, and when picks the first match, so 0.5 gives 2f. Example:
            // question 3 of 4 is 0.75, which gives 3f.
            setNumberState("main", "section", when (f) {
                in 0f..0.5f -> 2f
                in 0.5f..1f -> 3f
                else -> 1f
            })
        }
    }
}
