package com.evtelix.jpFiftyTone.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object MyDrawableHelper {
    /**
     * Draws view into a new bitmap of its size. A view not yet laid out is first measured at its
     * wanted size and laid out at 0,0.
     */
    fun createBitmapFromView(view: View): Bitmap {
        if (view.width <= 0 || view.height <= 0) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
