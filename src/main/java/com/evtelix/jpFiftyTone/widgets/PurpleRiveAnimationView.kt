/*
 * Plays a Rive animation from a bundled raw resource and, on attach, feeds colorValue into the
 * "color" input of the "main" state machine. Every touch event still goes to the base view. On
 * finger-up it also calls performClick, then ignores further up events for 200 ms by way of a flag
 * that a posted callback clears.
 */
package com.evtelix.jpFiftyTone.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.rive.runtime.kotlin.RiveAnimationView
import com.evtelix.jpFiftyTone.R

/**
 * 紫色Rive动画View
 */
class PurpleRiveAnimationView(
    context: Context, attrs: AttributeSet? = null
) : RiveAnimationView(context, attrs) {

    private var isClickProcessing = false

    /**
     * Read only in onAttachedToWindow, so a change takes effect on the next attach.
     */
    var colorValue = 3f

    init {
        // 加载 Rive 动画资源
        setRiveResource(R.raw.cy_jp_animation1, "icon_audio_play")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // 设置连续状态机输入
        setNumberState("main", "color", colorValue)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isClickProcessing) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            isClickProcessing = true
            performClick()
            this.postDelayed({
                isClickProcessing = false
            }, 200)

        }
        return super.onTouchEvent(event)
    }

}
