/*
 * Shows a finished test certificate built from a SaveAnswerTestResp, which must arrive in the
 * launching Intent under "testResultBean". onCreate fills in the user name, the date, the score
 * and a six-digit certificate number from that result. Sharing stacks two popups: a centred
 * certificate preview built lazily from the same result, and a bottom share sheet. The sheet
 * renders the preview's root view to a bitmap and passes it to WXUtil, and dismissing the sheet
 * also closes the preview. Backing out clears the view-model store held by the application object.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.AApplication
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.http.response.SaveAnswerTestResp
import com.evtelix.jpFiftyTone.ui.dialog.JieyeOkShareDlg
import com.evtelix.jpFiftyTone.ui.dialog.ShareBottomDlg
import com.evtelix.jpFiftyTone.utils.MyDrawableHelper
import com.evtelix.jpFiftyTone.utils.WXUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class JieYeOkActivity : BaseActivity() {
    private lateinit var llToobarBack : LinearLayout
    private lateinit var toolbarTitle : TextView
    private lateinit var tvName       : TextView
    private lateinit var tv_time      : TextView
    private lateinit var tv_score     : TextView
    private lateinit var tvnumber     : TextView

    private lateinit var testResultBean: SaveAnswerTestResp
    private val wxUtil: WXUtil by lazy {
        WXUtil(this)
    }
    /**
     * Lazy, so testResultBean must already be set in onCreate before first use. Because it is
     * created once, the same dialog instance is reused by every share.
     */
    private val shareOkDlg: JieyeOkShareDlg by lazy {
        JieyeOkShareDlg(
            this,
            paixing = "${testResultBean.number}",
            uname = testResultBean.username,
            dataTime = testResultBean.dateTime)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(R.layout.activity_jieye_ok)
        // The non-null assertion throws right here if the activity is started without this extra.
        testResultBean=intent.getParcelableExtra<SaveAnswerTestResp>("testResultBean")!!

        llToobarBack = findViewById(R.id.llToobarBack)
        toolbarTitle = findViewById(R.id.toolbar_title)
        tvName = findViewById(R.id.tv_name)
        tv_time = findViewById(R.id.tv_time)
        tv_score = findViewById(R.id.tv_score)
        tvnumber = findViewById(R.id.tvnumber)

        toolbarTitle.text = ""

        llToobarBack.setOnClickListener {
            onBackPressed()
        }

        tvName.apply {
            val paint = paint
            paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
            paint.isAntiAlias = true

            text = testResultBean.username
        }

        tv_time.apply {
            // Only the date sits inside the font tag, so just the date shows in orange after the
            // plain prefix.
            val datetime= "你于 <font color='#FE6900'>${testResultBean.dateTime}<font/>"
            text = Html.fromHtml(datetime)
        }

        // A smaller left margin leaves room for two digits. For example, score 9 gets 174dp and
        // score 10 gets 146dp. The cast requires the view's parent to be a FrameLayout.
        tv_score.layoutParams = (tv_score.layoutParams as FrameLayout.LayoutParams).apply {
            if (testResultBean.score>=10) {
                leftMargin = getDp(146)
            }else{
                leftMargin = getDp(174)
            }
        }
        tv_score.text = "${testResultBean.score}"

        tvnumber.apply {
            // Zero-pads to six digits, so 42 becomes "000042". Numbers longer than six digits
            // print in full.
            val number = String.format("%06d", testResultBean.number)
            text = "证书编号：$number"
        }
    }

    /**
     * Takes a View so it can serve as a layout onClick handler, as shareOk does.
     */
    fun jiexi(v: View){
        startActivity(Intent(this, FiftyToneJiexiActivity::class.java))
    }

    fun shareOk(v: View){

        // Kept so the share sheet's dismiss callback can close this preview along with it.
        // isDestroyOnDismiss(false) keeps the lazy dialog usable for later shares.
        val view = XPopup.Builder(this)
            .isDestroyOnDismiss(false)
            .offsetY(250)
                .isCenterHorizontal(true)
            .asCustom(shareOkDlg)
            .show()

        XPopup.Builder(this)
            .enableDrag(false)
            .hasShadowBg(false)
            .setPopupCallback(object : SimpleCallback(){
                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)
                    if (view.isShow){
                        view.dismiss()
                    }
                }
            })
            .asCustom(ShareBottomDlg(this,false).apply {
                mBottomItemClick = (object : ShareBottomDlg.BottomItemClick{
                    override fun onBottomItemClick(v: View, index: Int) {
                        // Index 0 calls shareImage2Wx with its default argument and index 1 passes
                        // 2. Any other index shares nothing but still dismisses the sheet.
                        when(index){
                            0 -> {
                                // The bitmap is drawn from the preview dialog's root view, which
                                // is on screen while the sheet is open.
                                wxUtil.shareImage2Wx(MyDrawableHelper.createBitmapFromView(shareOkDlg.getDlgRootView()))
                            }
                            1 -> {
                                wxUtil.shareImage2Wx(MyDrawableHelper.createBitmapFromView(shareOkDlg.getDlgRootView()), 2)
                            }
                            else -> {
                            }
                        }
                        dismiss()
                    }

                })
            })
            .show()
    }

    override fun onBackPressed() {
        // Clears the application-level view-model store after the default back handling runs.
        super.onBackPressed()
        (application as AApplication).mViewModelStore.clear()
    }
}
