/*
 * Bottom sheet share dialog whose content is drawn in Compose inside an inflated layout. Two
 * buttons pass the page link with an id query to WXUtil.shareH5toWx, one copies the link to the
 * clipboard and shows a toast, and the last one only closes the sheet. Every button dismisses the
 * dialog after its action. The id comes from the tag given to show, so show must run before the
 * content is built. onStart widens the window to the full display width and makes its background
 * transparent.
 */
package com.evtelix.jpFiftyTone.customView

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.ui.FeedBackCancelButton
import com.evtelix.jpFiftyTone.ui.ShareButton
import com.evtelix.jpFiftyTone.utils.WXUtil

class ComposeBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Id appended to the link as the query value, set from the tag in show.
     */
    var mId:String = "0"
    val url = "https://api.studyapp.example/h5/study.html"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.dialog_compose, container)
        val composeView = root.findViewById<ComposeView>(R.id.composeView)
        val wxUtil = WXUtil(requireContext())
        composeView.setContent {
            // Padding comes before background, so the white rounded card is 315dp wide and sits
            // inside the 30dp side margins.
            Column(Modifier.Companion.padding(start = 30.dp, top = 20.dp, end = 30.dp, bottom = 40.dp).width(315.dp).wrapContentHeight()
                .background(Color.White, RoundedCornerShape(25.dp)),verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.CenterHorizontally){
                ShareButton("在微信中发送",0,Modifier.padding(top=20.dp),{
                    // The link is url + "?id=" + mId, so an mId of "42" ends the link with ?id=42.
                    wxUtil.shareH5toWx(url+"?id="+mId,1)
                    dismiss()
                } )
                ShareButton("微信朋友圈",1,Modifier.padding(top=5.dp),{
                    wxUtil.shareH5toWx(url+"?id="+mId,2)
                    dismiss()
                } )
                ShareButton("拷贝分享链接",2,Modifier.padding(top=5.dp),{
                    // Copies the same link as the share buttons, so all three actions send one
                    // address.
                    ClipboardUtils.copyText(url+"?id="+mId)
                    ToastUtils.showShort("已拷贝到剪贴板")
                    dismiss()
                } )
                FeedBackCancelButton("取消", Modifier.padding(vertical = 20.dp)) {
                    dismiss()
                }
            }
        }
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mId = savedInstanceState?.getString("mId") ?: mId
        // Runs in onCreate, before the dialog window is created, so the style applies to it.
        setStyle(STYLE_NO_TITLE, R.style.window_background)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("mId", mId)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A null tag falls back to "0". It is stored before super.show so the content built later
        // reads this id.
        mId = tag ?: "0"
        super.show(manager, tag)
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        // Sets the width to the display's pixel width and keeps the current height. This is done
        // in onStart because the dialog window exists by then.
        dialog!!.window!!.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height)
        // ColorDrawable(0) is fully transparent, so only the rounded white card shows.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))

    }


}
