/*
 * Shrinks the source into a pooled bitmap by the sampling factor, blurs its pixel array in place,
 * and returns the small bitmap. boxBlur walks one row or column at a time through index, which
 * maps a line and a position to the row-major array in either direction. The cache key, equals and
 * hashCode all include radius and sampling, so each setting is cached on its own.
 */
package com.evtelix.jpFiftyTone.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min

/**
 * Blurs the image: it is scaled down by sampling, then box-blurred three times with the given
 * radius (in pixels of the scaled image), which comes close to a Gaussian blur.
 */
class BlurTransformation(context: Context, private val radius: Int, private val sampling: Int) :
    BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // For example, a 1000x600 image with sampling 4 becomes 250x150; a side never falls below
        // 1.
        val width = max(1, toTransform.width / sampling)
        val height = max(1, toTransform.height / sampling)
        val scaled = pool.get(width, height, Bitmap.Config.ARGB_8888)
        Canvas(scaled).apply {
            scale(1f / sampling, 1f / sampling)
            drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        }
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        // The radius is capped at the longer side of the scaled image.
        val r = min(radius, max(width, height))
        repeat(3) {
            boxBlur(pixels, width, height, r, horizontal = true)
            boxBlur(pixels, width, height, r, horizontal = false)
        }
        scaled.setPixels(pixels, 0, width, 0, 0, width, height)
        return scaled
    }

    /** One running-sum pass of a box blur along rows or columns, with edges clamped. */
    private fun boxBlur(pixels: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val length = if (horizontal) width else height
        val lines = if (horizontal) height else width
        // A copy of the line, so each average reads original values while the same line in pixels
        // is being overwritten.
        val line = IntArray(length)
        val window = 2 * r + 1
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[index(l, i, width, horizontal)]
            var a = 0; var red = 0; var green = 0; var blue = 0
            // Primes the sum with the window around position 0. Clamped indices repeat the edge
            // pixel, so with r = 2 it sums positions 0, 0, 0, 1 and 2.
            for (k in -r..r) {
                val c = line[k.coerceIn(0, length - 1)]
                a += c ushr 24; red += (c shr 16) and 0xFF; green += (c shr 8) and 0xFF; blue += c and 0xFF
            }
            for (i in 0 until length) {
                pixels[index(l, i, width, horizontal)] =
                    ((a / window) shl 24) or ((red / window) shl 16) or ((green / window) shl 8) or (blue / window)
                // Slides the window one step by dropping position i - r and adding i + r + 1, both
                // clamped, so each step costs the same. Averages are truncated by integer
                // division.
                val out = line[(i - r).coerceIn(0, length - 1)]
                val enter = line[(i + r + 1).coerceIn(0, length - 1)]
                a += (enter ushr 24) - (out ushr 24)
                red += ((enter shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                green += ((enter shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                blue += (enter and 0xFF) - (out and 0xFF)
            }
        }
    }

    private fun index(line: Int, i: Int, width: Int, horizontal: Boolean) =
        if (horizontal) line * width + i else i * width + line

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius/$sampling".toByteArray(CHARSET))
    }

    override fun equals(other: Any?) =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = ID.hashCode() + radius * 1000 + sampling * 10

    private companion object {
        const val ID = "com.evtelix.jpFiftyTone.utils.BlurTransformation"
    }
}
