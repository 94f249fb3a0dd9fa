/*
 * Draws the centered square of the source as a circle through a shifted bitmap shader, then
 * strokes a border inside its edge. The output is a square as wide as the source's shorter side,
 * and outWidth and outHeight are not used. The border width in pixels and the color feed the cache
 * key, equals and hashCode.
 */
package com.evtelix.jpFiftyTone.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.math.min

/**
 * Crops the image to a circle and rings it with a border borderWidth dp wide in borderColor.
 */
class GlideCircleWithBorder(context: Context, borderWidth: Int, private val borderColor: Int) :
    BitmapTransformation() {
    /**
     * Converted once from dp: at density 3, a width of 2 gives 6px.
     */
    private val borderWidthPx = context.resources.displayMetrics.density * borderWidth

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val size = min(toTransform.width, toTransform.height)
        // Offsets that center the square: a 300x200 source gives size 200, x 50 and y 0.
        val x = (toTransform.width - size) / 2f
        val y = (toTransform.height - size) / 2f
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val canvas = Canvas(result)
        val radius = size / 2f
        val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                setLocalMatrix(Matrix().apply { setTranslate(-x, -y) })
            }
        }
        canvas.drawCircle(radius, radius, radius, imagePaint)
        if (borderWidthPx > 0) {
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidthPx
                color = borderColor
            }
            // A stroke is centered on its path, so shrinking the radius by half the width keeps
            // the ring inside the bitmap. With radius 100 and a 6px border, the circle is drawn at
            // 97 and covers 94 to 100.
            canvas.drawCircle(radius, radius, radius - borderWidthPx / 2, borderPaint)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidthPx).putInt(borderColor).array())
    }

    override fun equals(other: Any?) =
        other is GlideCircleWithBorder && other.borderWidthPx == borderWidthPx && other.borderColor == borderColor

    override fun hashCode() = (ID.hashCode() * 31 + borderWidthPx.hashCode()) * 31 + borderColor

    private companion object {
        const val ID = "com.evtelix.jpFiftyTone.utils.GlideCircleWithBorder"
    }
}
