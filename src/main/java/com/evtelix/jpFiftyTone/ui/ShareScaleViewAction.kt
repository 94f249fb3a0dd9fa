/*
 * Fills the given share dialog view with a ShareView of the score results, captures it as a
 * bitmap, then, by the share code, sends it through WXUtil or saves it to the gallery, and finally
 * calls finish.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.utils.MyDrawableHelper
import com.evtelix.jpFiftyTone.utils.ScannerUtils
import com.evtelix.jpFiftyTone.utils.WXUtil

/** 填充分享卡片内容，并按 share 分享到微信（0、1）或保存到相册（2） */
class ShareScaleViewAction(
    private val share: Int,
    private val activity: Context,
    private val finish: () -> Unit,
    private val score: Float,
    private val time: String,
    private val correctNum: Int,
    private val errNum: Int,
    private val textStr: String,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val cardView = view.findViewById<ComposeView>(R.id.dlg_composeview)
        // The card content is set before any branch below turns this view into a bitmap.
        cardView.setContent {
            ShareView(
                score,
                time,
                correctNum,
                errNum,
                textStr,
            )
        }
        // Codes 0 and 1 both call shareImage2Wx, with 1 passing the extra argument 2; code 2 saves
        // to the gallery; any other code does nothing, and finish is not called.
        when (share) {
            0 -> {
                val cacheBitmap = MyDrawableHelper.createBitmapFromView(cardView)
                WXUtil(activity).shareImage2Wx(cacheBitmap)
                finish()
            }
            1 -> {
                val cacheBitmap = MyDrawableHelper.createBitmapFromView(cardView)
                WXUtil(activity).shareImage2Wx(cacheBitmap, 2)
                finish()
            }
            2 -> {
                val cacheBitmap = MyDrawableHelper.createBitmapFromView(cardView)
                ScannerUtils.saveImageToGallery(activity, cacheBitmap, ScannerUtils.ScannerType.MEDIA)
                finish()
            }
        }
    }
}
