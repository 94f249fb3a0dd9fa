/*
 * Places the QR bitmap in the share view, snapshots the view, shares the image through WXUtil and
 * then detaches the view.
 */
package com.evtelix.jpFiftyTone.activity

import android.graphics.Bitmap
import android.graphics.Canvas

import com.evtelix.jpFiftyTone.parentView
import com.evtelix.jpFiftyTone.ui.FiftyToneRainbowShareView
import com.evtelix.jpFiftyTone.utils.WXUtil

fun shareRainbowImage(
    view: FiftyToneRainbowShareView,
    bmp: Bitmap,
    wxUtil: WXUtil
) {
    view.qrCode.setImageBitmap(bmp)
    // Posting lets the view finish its layout first, so the snapshot uses the view's measured
    // size.
    view.post {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        wxUtil.shareImage2Wx(bitmap)
        view.parentView.removeViewInLayout(view)
    }

}
