/*
 * Wraps one VoiceWaveView in a fixed 136dp by 16dp box, setting its colour, line width, spacing,
 * mode and bar values once at construction. The box is measured to a fixed size and the wave is
 * placed at the left edge, centred vertically. start and stop simply pass through to the wave
 * view, so callers control the animation only through them.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.widgets.VoiceWaveView
import com.evtelix.jpFiftyTone.widgets.WaveMode

class WaveView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {
    val voiceWaveViewLeft: VoiceWaveView = VoiceWaveView(context)

    init {
        voiceWaveViewLeft.apply {
            setLineColor(getColor(R.color.orange))
            setLineWidth(getDp(3))
            setWaveMode(WaveMode.LEFT_RIGHT)
            setShowGravity(Gravity.CENTER)
            setLineSpace(getDp(5))
            // The same eight values are added twice, giving sixteen entries in the wave.
            addBody(70)
            addBody(50)
            addBody(100)
            addBody(50)
            addBody(80)
            addBody(50)
            addBody(30)
            addBody(50)

            addBody(70)
            addBody(50)
            addBody(100)
            addBody(50)
            addBody(80)
            addBody(50)
            addBody(30)
            addBody(50)
            // The wave is given the same size as the box, so it fills it.
            addView(this, getDp(136), getDp(16))
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            getDp(136),
            getDp(16)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // Left edge at 0, top from verticalCenterTop so the wave is centred vertically.
        layout(voiceWaveViewLeft, 0, verticalCenterTop(this, voiceWaveViewLeft))

    }

    fun start() {
       voiceWaveViewLeft.start()
    }

    fun stop() {
        voiceWaveViewLeft.stop()
    }

}
