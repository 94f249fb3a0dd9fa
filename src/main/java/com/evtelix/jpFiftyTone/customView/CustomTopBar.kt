/*
 * Draws a two-option switch: a rounded background, a white rounded highlight over the selected
 * half and a label centred in each half. The secondary constructor builds all four rectangles from
 * the width, and onMeasure, onDraw and onTouchEvent read them, so the view must be created through
 * it. A tap ending inside either label rectangle makes selectRect that same rectangle and redraws.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.view.MotionEvent
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.getDp

class CustomTopBar(context: Context): View(context) {
    private val leftText = "翻译"
    private val rightText = "查词"
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = ResourcesCompat.getColor(resources, R.color.tab_layout, resources.newTheme())
    }
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = ResourcesCompat.getColor(resources, R.color.black, resources.newTheme())
        it.textSize = getDp(12).toFloat()
    }
    private lateinit var bgRect: RectF
    private lateinit var selectRect:RectF
    lateinit var leftTextRect:RectF
    lateinit var rightTextRect:RectF

    /**
     * w is in pixels; the left half ends 2 dp before w/2 and the right starts at w/2. With w = 300
     * and 2 dp = 4 px, they cover x 2–146 and 150–296, and a tap in the gap selects neither.
     */
    constructor(context: Context, w:Int):this(context){
        bgRect = RectF(0f, 0f, w.toFloat(), getDp(32).toFloat())
        selectRect = RectF(2f, 1f, w/2f - getDp(2), getDp(30).toFloat())
        leftTextRect = RectF(2f, 1f, w/2f - getDp(2), getDp(30).toFloat())
        rightTextRect = RectF(w/2f, 1f, w.toFloat() - getDp(2), getDp(30).toFloat())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(bgRect.width().toInt(), bgRect.height().toInt())
    }

    override fun onDraw(canvas: Canvas) {
        //先绘制背景圆角矩形
        paint.color = ResourcesCompat.getColor(resources, R.color.tab_layout, resources.newTheme())
        canvas.drawRoundRect(bgRect, 10f, 10f, paint)
        //绘制被选中的圆角矩形
        paint.color = ResourcesCompat.getColor(resources, R.color.white, resources.newTheme())
        canvas.drawRoundRect(selectRect, 10f, 10f, paint)
        //绘制文字
        getPoint(leftText, leftTextRect).let {
            canvas.drawText(leftText, it.x, it.y, textPaint)

        }
        //绘制文字
        getPoint(rightText, rightTextRect).let {
            canvas.drawText(rightText, it.x, it.y, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.actionMasked){
            MotionEvent.ACTION_DOWN ->{
                // Consuming DOWN is what lets this view receive the matching UP.
                return true
            }
            MotionEvent.ACTION_UP ->{
                if (leftTextRect.contains(event.x, event.y)){
                    selectRect = leftTextRect
                }
                if (rightTextRect.contains(event.x, event.y)){
                    selectRect = rightTextRect
                }
                invalidate()
                return super.onTouchEvent(event)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Centres a string in rectF from its glyph bounds. With centre (75, 15) and bounds 24 × 17, x
     * = 75 - 12 = 63 and the baseline y = 15 + 8 = 23, because the halving is integer division.
     */
    fun getPoint(string: String, rectF: RectF):PointF{
        val rect = Rect()
        textPaint.getTextBounds(string, 0, string.length, rect)
        return PointF(rectF.centerX() - rect.width()/2,
            rectF.centerY() + rect.height()/2)
    }
}
