/*
 * Turns the share dialog's item taps into actions. The root view of the activity's shareCardDlg is
 * rendered to a bitmap, which is sent to WeChat plainly or with target 2, or saved to the gallery,
 * by index.
 */
package com.evtelix.jpFiftyTone.bdc

import android.view.View
import com.evtelix.jpFiftyTone.ui.dialog.ShareBottomDlg
import com.evtelix.jpFiftyTone.utils.MyDrawableHelper
import com.evtelix.jpFiftyTone.utils.ScannerUtils

/**
 * Shares today's summary card to a WeChat chat (0) or moments (1), or saves it to the album (2).
 */
class BottomItemClickHandler(private val activity: TodayStudyActivity, private val dlg: ShareBottomDlg) :
    ShareBottomDlg.BottomItemClick {
    override fun onBottomItemClick(v: View, index: Int) {
        val card = MyDrawableHelper.createBitmapFromView(activity.shareCardDlg.dlgRootView)
        when (index) {
            0 -> activity.wxUtil.shareImage2Wx(card)
            1 -> activity.wxUtil.shareImage2Wx(card, 2)
            2 -> ScannerUtils.saveImageToGallery(activity, card, ScannerUtils.ScannerType.MEDIA)
        }
        // Any other index only closes the dialog.
        dlg.dismiss()
    }
}
