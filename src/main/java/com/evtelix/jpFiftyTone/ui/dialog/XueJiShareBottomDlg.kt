/*
 * Defines an XPopup bottom popup, at most 315 dp wide, with two share rows and a close row. Taps
 * on the share rows go to whatever listener the caller puts in mBottomItemClick, with index 1 for
 * the first row and 2 for the second.
 */
package com.evtelix.jpFiftyTone.ui.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.click
import com.lxj.xpopup.core.BottomPopupView

class XueJiShareBottomDlg(mContext: Context) : BottomPopupView(mContext) {


    override fun getImplLayoutId(): Int {
        return R.layout.dlg_xueji_sharebottom
    }

    override fun getMaxWidth() :Int{
        return SizeUtils.dp2px(315f)
    }

    interface BottomItemClick{
        fun onBottomItemClick(v: View,index:Int)
    }

    /**
     * If this is left null, share taps do nothing, and the popup stays open either way.
     */
    var mBottomItemClick:BottomItemClick? =null

    lateinit var llsharewechat: LinearLayout
    lateinit var llsharefriend: LinearLayout
    override fun onCreate() {
        // These lookups happen in onCreate, so the lateinit rows must not be read before the popup
        // is created.
        llsharewechat=findViewById(R.id.llsharewechat)
        llsharefriend=findViewById(R.id.llsharefriend)
        findViewById<View>(R.id.ll_guanbi).setOnClickListener {_->
            dismiss()
        }
        llsharewechat.click {
            mBottomItemClick?.onBottomItemClick(it,1)
        }
        llsharefriend.click {
            mBottomItemClick?.onBottomItemClick(it,2)
        }

    }



}
