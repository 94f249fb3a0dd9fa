/*
 * Draws one vertical bar per addBody value, each height a percent of the view height, with bars
 * vertically centred and placed horizontally by gravity. start runs a repeating one-second
 * animator whose value, phase, shifts which height each bar shows. stop clears the animator and
 * resets phase, so bars return to the order they were added in.
 */
package com.evtelix.jpFiftyTone.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

enum class WaveMode { UP_DOWN, LEFT_RIGHT }

/**
 * 音频波形条：按 addBody 加入的高度（占控件高度的百分比）画竖条，start 后各条高度循环起伏
 */
class VoiceWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Percentages of view height; for example, 40 on a 100px view gives a 40px bar.
     */
    private val bodies = ArrayList<Int>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private var lineWidth = 6
    private var lineSpace = 10
    private var waveMode = WaveMode.UP_DOWN
    private var gravity = Gravity.CENTER
    /**
     * Index offset into bodies, set by the animator between 0 and the body count.
     */
    private var phase = 0
    private var animator: ValueAnimator? = null

    fun setLineColor(color: Int) { paint.color = color }
    fun setLineWidth(width: Int) { lineWidth = width }
    fun setLineSpace(space: Int) { lineSpace = space }
    fun setWaveMode(mode: WaveMode) { waveMode = mode }
    fun setShowGravity(gravity: Int) { this.gravity = gravity }
    fun addBody(percent: Int) { bodies.add(percent) }

    fun start() {
        // A running animator is kept, so calling start twice does not stack animations.
        if (animator != null) return
        // The range is fixed from the body count at this moment. coerceAtLeast(1) still gives a
        // range when no bodies exist yet.
        animator = ValueAnimator.ofInt(0, bodies.size.coerceAtLeast(1)).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { phase = it.animatedValue as Int; invalidate() }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        // Zero phase makes every bar show its own height again on the next draw.
        phase = 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (bodies.isEmpty()) return
        // Width of all bars and gaps. For example, 5 bars of width 6 with spacing 10 take 30 + 40
        // = 70.
        val total = bodies.size * lineWidth + (bodies.size - 1) * lineSpace
        // Only horizontal gravity is used; vertically the bars are always centred.
        var x = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.LEFT -> 0
            Gravity.RIGHT -> width - total
            else -> (width - total) / 2
        }.toFloat()
        // In LEFT_RIGHT, bar i shows body (i − phase) mod size, so with size 5 and phase 2, bar 0
        // shows body 3. mod keeps negative indexes in range.
        bodies.forEachIndexed { i, _ ->
            // LEFT_RIGHT 时波形随时间向右移动，UP_DOWN 时原地起伏
            val body = if (waveMode == WaveMode.LEFT_RIGHT) bodies[(i - phase).mod(bodies.size)]
            else if (animator == null) bodies[i] else bodies[(i + phase) % bodies.size]
            val h = height * body / 100f
            val top = (height - h) / 2
            canvas.drawRect(x, top, x + lineWidth, top + h, paint)
            x += lineWidth + lineSpace
        }
    }
}
