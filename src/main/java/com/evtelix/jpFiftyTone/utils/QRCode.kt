package com.evtelix.jpFiftyTone.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QRCode {
    /**
     * Encodes [content] as a QR code of [width]×[height] px, dark modules in [colorBlack] on
     * [colorWhite]. [errorCorrection] is "L", "M", "Q" or "H"; [margin] the quiet zone in modules.
     * Returns null for empty content or sizes below 1.
     */
    fun createQRCodeBitmap(
        content: String?, width: Int, height: Int, characterSet: String, errorCorrection: String,
        margin: String, colorBlack: Int, colorWhite: Int
    ): Bitmap? {
        if (content.isNullOrEmpty() || width < 1 || height < 1) return null
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to characterSet,
            EncodeHintType.ERROR_CORRECTION to errorCorrection,
            EncodeHintType.MARGIN to margin
        )
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) colorBlack else colorWhite }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
