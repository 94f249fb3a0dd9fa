/*
 * Draws a circular progress gauge: a gray track open at the bottom, a purple arc for studied items
 * and a green arc for reviewed items over it, a small dot with a label, the review count in large
 * type, and a studied-count line. Callers set the total with setSum first, then pass counts to
 * setStudyProgress and setReviewProgress, which each rebuild one arc and invalidate. onSizeChanged
 * rebuilds all three arcs from the stored fields, and onDraw paints them in a fixed order.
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
import com.evtelix.jpFiftyTone.getDp

class ProgressBarView(context: Context) : View(context) {
    private val path = Path()
    private val RADIUS = getDp(100)
    /**
     * Size of the bottom gap in degrees. Arcs start at 90 + 60 = 150° (clockwise from three
     * o'clock) and the track sweeps 360 - 120 = 240°, ending at 30°.
     */
    private val OPEN_ANGLE = 120f
    private val greenPath = Path()
    private val purplePath = Path()
    private val paint: Paint
    private val textPaint: TextPaint
    val bounds = Rect()
    private val bottomBounds = Rect()
    var currentReview = 0
    var currentStudy = 0
    /**
     * Degrees of arc per item, set by setSum. With OPEN_ANGLE at 120, the sweep 360 - 120 - 240 +
     * interval * n reduces to interval * n.
     */
    var interval = 0f

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = getDp(15).toFloat()
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.setColor(
            ResourcesCompat.getColor(
                resources,
                R.color.progress_bar_lien_color_gray,
                resources.newTheme()
            )
        )
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textSize = getDp(12).toFloat()
        textPaint.setColor(
            ResourcesCompat.getColor(
                resources,
                R.color.black,
                resources.newTheme()
            )
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Always 220dp square whatever the spec. A 100dp radius plus half the 15dp stroke reaches
        // 107.5dp, inside the 110dp half-width.
        setMeasuredDimension(getDp(220), getDp(220))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds every arc around the new centre from the stored counts, so progress set before
        // the view had a size is drawn correctly once it does.
        path.reset()
        greenPath.reset()
        purplePath.reset()
        //路径长度
        path.addArc(
            width / 2f - RADIUS,
            height / 2f - RADIUS,
            width / 2f + RADIUS,
            height / 2f + RADIUS,
            90f + OPEN_ANGLE / 2,
            360f - OPEN_ANGLE
        )
        greenPath.addArc(
            width / 2f - RADIUS,
            height / 2f - RADIUS,
            width / 2f + RADIUS,
            height / 2f + RADIUS,
            90f + OPEN_ANGLE / 2,
            360f - OPEN_ANGLE - 240f + interval * currentReview
        )
        purplePath.addArc(
            width / 2f - RADIUS,
            height / 2f - RADIUS,
            width / 2f + RADIUS,
            height / 2f + RADIUS,
            90f + OPEN_ANGLE / 2,
            360f - OPEN_ANGLE - 240f + interval * currentStudy
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Stroke width and colour are set again each frame because the dot below leaves the paint
        // at 7dp and green.
        paint.strokeWidth = getDp(15).toFloat()
        paint.setColor(
            ResourcesCompat.getColor(
                resources,
                R.color.progress_bar_lien_color_gray,
                resources.newTheme()
            )
        )
        canvas.drawPath(path, paint)
        paint.setColor(
            ResourcesCompat.getColor(
                resources,
                R.color.progress_bar_lien_color_purple,
                resources.newTheme()
            )
        )
        canvas.drawPath(purplePath, paint)
        paint.setColor(
            ResourcesCompat.getColor(
                resources,
                R.color.progress_bar_lien_color_green,
                resources.newTheme()
            )
        )
        // Green is drawn after purple, so wherever the review arc overlaps the study arc only
        // green shows.
        canvas.drawPath(greenPath, paint)
        textPaint.textSize = getDp(12).toFloat()
        // Measured at the 12dp size set just above, so the order matters. The width places the dot
        // 10dp left of the centred label.
        val point = getPoint("已复习/个")
        paint.strokeWidth = getDp(7).toFloat()
        // A 1dp radius drawn with a 7dp stroke in STROKE style makes a small dot in the green left
        // on the paint.
        canvas.drawCircle(
            measuredWidth / 2f - point.width() / 2f - getDp(10),
            getDp(50).toFloat(),
            getDp(1).toFloat(),
            paint
        )
        // Black is restored each frame because the bottom line leaves textPaint in line_color.
        textPaint.color = ResourcesCompat.getColor(resources, R.color.black, resources.newTheme())
        canvas.drawText(
            "已复习/个",
            measuredWidth / 2f - point.width() / 2f,
            getDp(54).toFloat(),
            textPaint
        )
        textPaint.textSize = getDp(45).toFloat()
        // Bounds are measured again at 45dp. The x puts the digits one full text width left of
        // centre, and the y puts the baseline half a text height below the vertical centre.
        textPaint.getTextBounds(currentReview.toString(), 0, currentReview.toString().length, bounds)
        canvas.drawText(
            currentReview.toString(),
            (measuredWidth - bounds.width()) / 2f - bounds.width(),
            (measuredHeight - bounds.height()) / 2f + bounds.height(),
            textPaint
        )
        textPaint.textSize = getDp(15).toFloat()
        textPaint.color =
            ResourcesCompat.getColor(resources, R.color.line_color, resources.newTheme())
        val point1 = getPoint("已学$currentStudy\u4E2A")
        canvas.drawText(
            "已学$currentStudy\u4E2A",
            (measuredWidth - point1.width()) / 2f,
            getDp(160).toFloat(),
            textPaint
        )
    }

    fun setSum(num: Int) {
        // For example, num = 48 gives 5° per item, so 24 studied sweeps 120°, half the track. A
        // num of 0 yields an infinite float.
        this.interval = 240f / num
    }

    /**
     * Rebuilds only the purple arc from the current width, height and interval, so setSum must
     * already have been called.
     */
    fun setStudyProgress(current: Int) {
        currentStudy = current
        val format = "已学$currentStudy\u4E2A"
        textPaint.getTextBounds(format, 0, format.length, bottomBounds)
        purplePath.reset()
        purplePath.addArc(
            width / 2f - RADIUS,
            height / 2f - RADIUS,
            width / 2f + RADIUS,
            height / 2f + RADIUS,
            90 + OPEN_ANGLE / 2,
            360 - OPEN_ANGLE - 240 + interval * currentStudy
        )
        invalidate()
    }

    /**
     * Same steps as setStudyProgress, for the green arc. The bounds measured here are measured
     * again at 45dp in onDraw.
     */
    fun setReviewProgress(current: Int) {
        currentReview = current
        val format = currentReview.toString()
        textPaint.getTextBounds(format, 0, format.length, bounds)
        greenPath.reset()
        greenPath.addArc(
            width / 2f - RADIUS,
            height / 2f - RADIUS,
            width / 2f + RADIUS,
            height / 2f + RADIUS,
            90 + OPEN_ANGLE / 2,
            360 - OPEN_ANGLE - 240 + interval * currentReview
        )
        invalidate()
    }

    /**
     * Returns a new Rect each call, measured at whatever textSize textPaint holds at that moment.
     */
    fun getPoint(string: String): Rect {
        val rect = Rect()
        textPaint.getTextBounds(string, 0, string.length, rect)
        return rect
    }

}
