/*
 * Encodes content as a ZXing QR matrix of the requested pixel size and paints it into an ARGB
 * bitmap. Set modules get colorBlack and the rest get colorWhite.
 */
package com.evtelix.jpFiftyTone.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * 生成二维码图片
 */
object QRCode {
    /**
     * @param errorCorrection 容错级别 L/M/Q/H
     * @param margin 空白边距（模块数）
     */
    fun createQRCodeBitmap(
        content: String, width: Int, height: Int, charset: String, errorCorrection: String,
        margin: String, colorBlack: Int, colorWhite: Int
    ): Bitmap {
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to charset,
            EncodeHintType.ERROR_CORRECTION to errorCorrection,
            EncodeHintType.MARGIN to margin
        )
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
        // Pixel index it maps to column it % width and row it / width. For example, with width
        // 200, index 450 reads module (50, 2).
        val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) colorBlack else colorWhite }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
