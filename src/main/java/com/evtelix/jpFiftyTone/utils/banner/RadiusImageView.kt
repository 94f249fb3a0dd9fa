/*
 * Clips an image view to a 12dp rounded rectangle through its outline rather than by redrawing the
 * bitmap.
 */
package com.evtelix.jpFiftyTone.utils.banner

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.evtelix.jpFiftyTone.getDp

/**
 * An image with rounded corners (12dp).
 */
class RadiusImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            // The outline is taken from the view's current size, so it follows resizes.
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height, getDp(12).toFloat())
        }
        // Without this, the outline would only shape the shadow and not clip the image.
        clipToOutline = true
    }
}
