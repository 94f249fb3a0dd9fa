/*
 * Gives a freehand drawing surface: every touch event extends one shared Path, and onDraw strokes
 * it with an 8 dp round-capped paint in the Paint default colour, black.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.evtelix.jpFiftyTone.getDp

class DrawView constructor(
    context: Context, attributeSet: AttributeSet? = null
):View(context, attributeSet){
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.STROKE
        it.strokeWidth = getDp(8).toFloat()
        it.strokeCap = Paint.Cap.ROUND
        it.strokeJoin = Paint.Join.ROUND
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when(event.actionMasked){
            MotionEvent.ACTION_DOWN->{
                //禁止父布局拦截后续的触摸事件
                parent.requestDisallowInterceptTouchEvent(true)
                // Starts a new sub-path without clearing the old one, so earlier strokes remain
                // until clearCanvas.
                path.moveTo(x, y)
            }
            MotionEvent.ACTION_MOVE->{
                path.lineTo(x, y)
            }
            MotionEvent.ACTION_UP->{
                path.lineTo(x, y)
            }
        }
        invalidate()
        //点击事件返回true 以保持对后续事件的监听
        return true
    }

    fun clearCanvas(){
        // Empties all strokes at once; invalidate then redraws a blank view.
        path.reset()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }
}
