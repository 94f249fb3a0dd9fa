/*
 * Shows a failed test result passed in through the launching Intent: the score, three section
 * scores as progress bars, a tip with the points still needed, and an optional promotion card.
 * onCreate reads the SaveAnswerTestResp, binds every view and then calls initData, which must run
 * after both because it reads testResultBean and the lateinit views. failshare and jiexi are
 * public handlers that take a View. failshare pairs a share preview popup with a bottom share menu
 * and renders the preview as an image for sharing. Leaving by back also clears the
 * application-level ViewModelStore.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.AApplication
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.response.SaveAnswerTestResp
import com.evtelix.jpFiftyTone.loadImg
import com.evtelix.jpFiftyTone.ui.dialog.JieyeFailShareDlg
import com.evtelix.jpFiftyTone.ui.dialog.ShareBottomDlg
import com.evtelix.jpFiftyTone.utils.MyDrawableHelper
import com.evtelix.jpFiftyTone.utils.NumberUtils
import com.evtelix.jpFiftyTone.utils.WXUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.launch

class JieYeFailActivity : BaseActivity() {
    /**
     * Lazy, so the helper is built only when a share or jump first needs it.
     */
    private  val wxUtil by lazy { WXUtil(this) }
    private lateinit var tvSocre: TextView
    private lateinit var tvTime: TextView
    private lateinit var pb1: ProgressBar
    private lateinit var pb2: ProgressBar
    private lateinit var pb3: ProgressBar
    private lateinit var tv1: TextView
    private lateinit var tv2: TextView
    private lateinit var tv3: TextView
    private lateinit var tvjieyefailtips: TextView
    private lateinit var tvBtn: TextView
    private lateinit var testResultBean: SaveAnswerTestResp
    private lateinit var llToobarBack: LinearLayout
    private lateinit var toolbarTitle: TextView
    private lateinit var ivimageUrl: ImageView
    private lateinit var tvTitle:TextView
    private lateinit var tvJoin:TextView
    private lateinit var ivItemA:ImageView
    private lateinit var ivItemB:ImageView
    private lateinit var ivItemC:ImageView
    private lateinit var rlxlx:RelativeLayout
    private lateinit var llxly:LinearLayout

    /**
     * Lazy because testResultBean is only set in onCreate; creating it earlier would read an
     * uninitialised lateinit. The same instance is reused on every failshare call.
     */
    private val shareFailDlg by lazy {
        JieyeFailShareDlg(this,testResultBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        // The result must be supplied under the key "testResultBean"; if it is absent, the !!
        // throws and the activity fails to start.
        testResultBean= intent.getParcelableExtra("testResultBean")!!
        setContentView(R.layout.activity_jieye_fail)
        llToobarBack=findViewById(R.id.llToobarBack)
        toolbarTitle = findViewById(R.id.toolbar_title)
        tvBtn = findViewById(R.id.tvBtn)
        tvSocre = findViewById(R.id.tvSocre)
        tvTime = findViewById(R.id.tvTime)
        ivimageUrl=findViewById(R.id.ivimageUrl)
        tvTitle=findViewById(R.id.tvTitle)
        // Blanks the toolbar title so only the back area is active.
        toolbarTitle.text = ""
        tvjieyefailtips = findViewById(R.id.tvjieyefailtips)
        llToobarBack.setOnClickListener { onBackPressed() }
        pb1 = findViewById(R.id.pb1)
        pb2 = findViewById(R.id.pb2)
        pb3 = findViewById(R.id.pb3)
        tv1 = findViewById(R.id.tv1)
        tv2 = findViewById(R.id.tv2)
        tv3 = findViewById(R.id.tv3)
        ivItemA=findViewById(R.id.ivItemA)
        ivItemB=findViewById(R.id.ivItemB)
        ivItemC=findViewById(R.id.ivItemC)
        rlxlx=findViewById(R.id.rlxlx)
        tvJoin=findViewById(R.id.tvjoin)
        llxly=findViewById(R.id.llxly)
        // Runs last, once every lateinit view above has been assigned.
        initData()
    }

    private fun initData() {
        tvSocre.text=testResultBean.score.toString()
        // The cast assumes the score view sits directly in a FrameLayout; any other parent type
        // makes it throw.
        val params:FrameLayout.LayoutParams=tvSocre.layoutParams as FrameLayout.LayoutParams
        // Scores with two or more digits get a smaller left margin than single digits, for example
        // 85 gets getDp(62) and 9 gets getDp(74).
        if (testResultBean.score>=10){
            params.leftMargin=getDp(62)
        }else{
            params.leftMargin=getDp(74)
        }
        tvSocre.layoutParams=params

        tvTime.text = testResultBean.dateTime
        pb1.progress = testResultBean.listenFraction
        tv1.text = testResultBean.listenFraction.toString()
        pb2.progress = testResultBean.choiceFraction
        tv2.text = testResultBean.choiceFraction.toString()
        pb3.progress = testResultBean.inputFraction
        tv3.text = testResultBean.inputFraction.toString()
        // The tip states a pass mark of 80 out of 100 and shows lackScore in red; Html.fromHtml
        // turns the font tags into coloured spans.
        val tipsStr="*总分100分，需要达到 <font color='#10CB7D'>80</font> 分才算合格哦，你目前距离合格还差 <font color='#FF717B'>${testResultBean.lackScore}</font> 分，还需要努力哦～"
        tvjieyefailtips.text = Html.fromHtml(tipsStr)

        //训练营信息
        val spikeTrainingCampVo=testResultBean.spikeTrainingCampVo

        // With no camp data the whole card is hidden; otherwise it is filled in and made
        // clickable.
        if(spikeTrainingCampVo!=null){
            llxly.visibility=View.VISIBLE
            loadImg(ivimageUrl,this,spikeTrainingCampVo.imageUrl)
            tvTitle.text=spikeTrainingCampVo.title
            tvJoin.text=NumberUtils.amountConversion(spikeTrainingCampVo.playVolume) +"人已参加"
            tvBtn.text=spikeTrainingCampVo.buttonCopywriting
            val listPicn=spikeTrainingCampVo.avatar
            if (listPicn!=null){
                // Avatars are loaded only when exactly three are present, one per image view; any
                // other count leaves the three image views as they are.
                if (3==listPicn.size){
                    loadImg(ivItemA,this,listPicn[0])
                    loadImg(ivItemB,this,listPicn[1])
                    loadImg(ivItemC,this,listPicn[2])
                }
            }
            rlxlx.setOnClickListener{
                MobclickAgent.onEvent(this, "12", "训练营")
                // Logged-in users either get the camp page in WebViewActivity (non-empty url) or a
                // jump via wxUtil, run in lifecycleScope so it is cancelled with the activity;
                // others are sent to onePass().
                if ( HttpClient.instance.hasToken()){
                    //打开链接
                    if(spikeTrainingCampVo.url!=""){
                        val intent= Intent(this, WebViewActivity::class.java)
                        intent.putExtra("title",spikeTrainingCampVo.title)
                        intent.putExtra("url",spikeTrainingCampVo.url)
                        intent.putExtra("buttonText",spikeTrainingCampVo.buttonCopywriting)
                        startActivity(intent)

                    }else{
                        lifecycleScope.launch {
                            wxUtil.jump2WX(this@JieYeFailActivity)
                        }
                    }

                }else{
                    onePass()
                }

            }


        }else{
            llxly.visibility=View.GONE
        }

    }


    /**
     * 分享提示
     */
    fun failshare(v: View) {
        // isDestroyOnDismiss(false) keeps the preview popup reusable, since shareFailDlg is a
        // single lazy instance shown again on later calls.
        val view=   XPopup.Builder(this)
            .isDestroyOnDismiss(false)
            .offsetY(250)
            .isCenterHorizontal(true)
            .asCustom(shareFailDlg)
            .show()
        //底部dlg
        val dlg= ShareBottomDlg(this,false)
        dlg.mBottomItemClick = (object :ShareBottomDlg.BottomItemClick{
            override fun onBottomItemClick(v: View, index: Int) {

                // Called before the bitmap capture so that the captured root view reflects this
                // call.
                shareFailDlg.doshareIng()

                // Index 0 shares the captured image with default options and index 1 passes 2; any
                // other index only closes the menu.
                when(index){
                    0->{
                        //微信好友
                        wxUtil.shareImage2Wx(MyDrawableHelper.createBitmapFromView(shareFailDlg.getDlgRootView()))
                    }
                    1->{
                        //微信朋友圈
                        wxUtil.shareImage2Wx(MyDrawableHelper.createBitmapFromView(shareFailDlg.getDlgRootView()),2)
                    }
                }

                dlg.dismiss()
            }
        })

        // The bottom menu is shown after the preview, and its callback ties the two together.
        XPopup.Builder(this)
            .enableDrag(false)
            .hasShadowBg(false)
            .setPopupCallback(object : SimpleCallback() {
                override fun beforeShow(popupView: BasePopupView?) {
                    super.beforeShow(popupView)

                }

                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    // Closing the bottom menu also closes the preview if it is still on screen, so
                    // the preview is not left showing by itself.
                    if (view.isShow) {
                        view.dismiss()
                    }
                }

            })
            .asCustom(dlg)
            .show()
    }



    /**
     * 回顾知识点
     */
    fun jiexi(v: View) {
        // Opens FiftyToneJiexiActivity without passing any extras.
        startActivity(Intent(this,FiftyToneJiexiActivity::class.java))

    }

    override fun onBackPressed() {
        super.onBackPressed()
        //清除应用级 ViewModelStore
        (application as AApplication).mViewModelStore.clear()

    }
}
