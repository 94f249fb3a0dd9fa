/*
 * Builds a QR code from the version's Android download field and hands it to shareRainbowImage on
 * the main thread for sharing.
 */
package com.evtelix.jpFiftyTone.activity

import android.graphics.Color

import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.FiftyToneRainbowShareView
import com.evtelix.jpFiftyTone.utils.QRCode
import com.evtelix.jpFiftyTone.utils.WXUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FiftyTonePracticeActivity.saveQrBitmap(view: FiftyToneRainbowShareView,wxUtil: WXUtil) {
    val bean = launchRequest {requestVersion()}
    // If launchRequest yields null, nothing is drawn or shared.
    bean?.run {
        val bitmap =
            QRCode.createQRCodeBitmap(this.androidDownload, 105, 105, "UTF-8", "H", "1", Color.BLACK, Color.WHITE)
        withContext(Dispatchers.Main){
            shareRainbowImage(view, bitmap,wxUtil)
        }

    }
}
