/*
 * Draws a row of max small filled circles along the view's vertical centre, with a 10.dp inset at
 * each end and even gaps between them. onMeasure stores the size and the gap, and the max setter
 * recomputes the gap from the last stored width, so setting max before the first measure uses a
 * width of 0.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.dp

class CustomProgressBarView(context: Context?, attributeSet: AttributeSet?, style: Int) :
    View(context, attributeSet, style) {

    var realW = 0
    var realH = 0

    // Changing the dot count recomputes the spacing between dots
    var max: Int = 5
        set(value) {
            field = value
            intervalW = (realW - 20.dp) / (value - 1).coerceAtLeast(1)
        }
    var intervalW = 0

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ResourcesCompat.getColor(resources, R.color.black, resources.newTheme())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        realW = MeasureSpec.getSize(widthMeasureSpec)
        realH = MeasureSpec.getSize(heightMeasureSpec)
        // For example, if realW minus 20.dp is 400 and max is 5, the gap is 400 / 4 = 100;
        // coerceAtLeast(1) keeps a max of 1 or less from dividing by zero.
        intervalW = (realW - 20.dp) / (max - 1).coerceAtLeast(1)

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Circle i is centred at 10.dp + i * intervalW, so with max of 2 or more the last circle
        // lands 10.dp from the right edge.
        for (i in 0 until max) {
            canvas.drawCircle(
                (10.dp + i * intervalW).toFloat(), (measuredHeight / 2).toFloat(),
                2.dp.toFloat(), paint
            )
        }
    }


}
