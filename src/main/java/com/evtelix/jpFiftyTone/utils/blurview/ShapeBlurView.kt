package com.evtelix.jpFiftyTone.utils.blurview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * A layer laid over other views that tints what lies under it with the overlay colour of its
 * [Builder]. The blur radius and mode are kept; the blur itself is not drawn.
 */
class ShapeBlurView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var options = Builder()

    fun refreshView(builder: Builder) {
        options = builder
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(options.overlayColor)
    }

    class Builder {
        var blurRadius = 0f
        var blurMode = 0
        var overlayColor = 0

        fun setBlurRadius(radius: Float) = apply { blurRadius = radius }
        fun setBlurMode(mode: Int) = apply { blurMode = mode }
        fun setOverlayColor(color: Int) = apply { overlayColor = color }
    }

    companion object {
        fun build(context: Context) = Builder()
    }
}
