/*
 * Draws a 270-degree ring gauge with a gap at the bottom, using three arcs of one circle: a gray
 * track, a purple study arc and a green review arc. setSum fixes how many degrees one item is
 * worth. setStudyProgress and setReviewProgress store a count, add an arc for it and request a
 * redraw. onSizeChanged builds the same arcs once the real size is known, so setSum should be
 * called before either progress setter.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextPaint
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.dp

class ProgressBarViewNew(context: Context) : View(context) {

    //半径
    private val RADIUS = 100.dp
    /**
     * Arcs start at 90 + 45 = 135 degrees, measured clockwise from the right. The track sweeps 270
     * and ends at 45, which leaves this 90-degree gap centered at the bottom.
     */
    private val OPEN_ANGLE = 90f
    private val path = Path() //其他进度

    //用来检查Text的真实宽高
    private val textPaint: TextPaint
    var currentStudy: Int = 0
    var currentReview: Int = 0
    private val greenPath = Path() //绿色进度
    private val purplePath = Path() //紫色进度

    private val paint: Paint
    /**
     * Degrees per item, set by setSum; while it is 0, every progress arc has zero sweep.
     */
    var interval = 0F
    val bounds = Rect()
    private val bottomBounds = Rect()

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 15.dp.toFloat()
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            color = ResourcesCompat.getColor(resources, R.color.progress_bar_lien_color_gray, resources.newTheme())
        }
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 12.dp.toFloat()
            color = ResourcesCompat.getColor(resources, R.color.black, resources.newTheme())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(220.dp, 220.dp)
    }

    /**
     * Arcs are centered in the view, so they can only be placed once width and height are known.
     * The sweeps here use whatever counts and interval were set before layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //计算位置
        path.reset()
        greenPath.reset()
        purplePath.reset()
        //底部未完成部分
        path.addArc(
            width / 2f - RADIUS,
            height / 2f - RADIUS,
            width.toFloat() / 2 + RADIUS,
            height.toFloat() / 2 + RADIUS,
            90f + OPEN_ANGLE / 2,
            360 - OPEN_ANGLE
        )
        //绿色进度
        greenPath.addArc(
            width / 2f - RADIUS,
            height / 2f - RADIUS,
            width.toFloat() / 2 + RADIUS,
            height.toFloat() / 2 + RADIUS,
            90f + OPEN_ANGLE / 2,
            360 - OPEN_ANGLE - 270 + interval * currentReview
        )
        //紫色进度
        purplePath.addArc(
            width / 2f - RADIUS,
            height / 2f - RADIUS,
            width.toFloat() / 2 + RADIUS,
            height.toFloat() / 2 + RADIUS,
            90f + OPEN_ANGLE / 2,
            360 - OPEN_ANGLE - 270 + interval * currentStudy
        )
    }

    /**
     * Draw order sets the stacking: gray track first, then the purple study arc, then the green
     * review arc, so green shows where the two overlap.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //最底层的“其他”灰色进度绘制
        paint.strokeWidth = 15.dp.toFloat()
        paint.color = ResourcesCompat.getColor(resources, R.color.progress_bar_lien_color_gray, resources.newTheme())
        canvas.drawPath(path, paint)
        //紫色“学习进度”绘制
        paint.color = ResourcesCompat.getColor(resources, R.color.progress_bar_lien_color_purple, resources.newTheme())
        canvas.drawPath(purplePath, paint)
        //绿色“复习进度”绘制
        paint.color = ResourcesCompat.getColor(resources, R.color.progress_bar_lien_color_green, resources.newTheme())
        canvas.drawPath(greenPath, paint)
    }


    /**
     * Returns the text's bounding box measured with textPaint, in a new Rect on each call.
     */
    fun getPoint(string: String): Rect {
        val bounds = Rect()
        textPaint.getTextBounds(string, 0, string.length, bounds)
        return bounds
    }

    /**
     * 设置总量
     */
    fun setSum(num: Int) {
        // Spreads the 270-degree track over num items; for example, num 54 gives 5 degrees per
        // item.
        interval = 270f / num
    }

    /**
     * 设置学习进度
     */
    fun setStudyProgress(current: Int) {
        currentStudy = current
        val text = "${"已学"}${currentStudy}${"个"}"
        textPaint.getTextBounds(text, 0, text.length, bottomBounds)
        // The sweep 360 - 90 - 270 + interval * current reduces to interval * current. With
        // interval 5 and 10 studied, it sweeps 50 degrees from 135, and a current equal to the
        // total fills the whole track.
        purplePath.reset()
        purplePath.addArc(
            width / 2f - RADIUS,
            height / 2f - RADIUS,
            width.toFloat() / 2 + RADIUS,
            height.toFloat() / 2 + RADIUS,
            90f + OPEN_ANGLE / 2,
            360 - OPEN_ANGLE - 270 + interval * currentStudy
        )
        // Schedules onDraw so the new arc appears.
        this.invalidate()
    }

    /**
     * 设置复习进度
     */
    fun setReviewProgress(current: Int) {
        this.currentReview = current
        val text = current.toString()
        textPaint.getTextBounds(text, 0, text.length, bounds)
        greenPath.reset()
        greenPath.addArc(
            width / 2f - RADIUS,
            height / 2f - RADIUS,
            width.toFloat() / 2 + RADIUS,
            height.toFloat() / 2 + RADIUS,
            90f + OPEN_ANGLE / 2,
            360 - OPEN_ANGLE - 270 + interval * currentReview
        )
        this.invalidate()
    }

}
