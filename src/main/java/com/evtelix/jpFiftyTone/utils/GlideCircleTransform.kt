/*
 * Hands the crop to Glide's TransformationUtils.circleCrop at the requested output size. The
 * transformation has no parameters, so every instance is equal and shares one hash and one
 * disk-cache key, the class ID, which lets Glide reuse cached results across instances.
 */
package com.evtelix.jpFiftyTone.utils

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops the image to a circle (avatars).
 */
class GlideCircleTransform : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is GlideCircleTransform

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "com.evtelix.jpFiftyTone.utils.GlideCircleTransform"
    }
}
