/*
 * Shows a result screen for one test, built from the SaveAnswerTestResp passed in the intent under
 * "testResultBean": the total score, the time, and three section fractions, each shown as both a
 * progress bar and a number. onCreate sets the layout first, because every findViewById below
 * depends on it. It then binds the views and fills them from the bean. The share icon hands the
 * toolbar and root views to ShareTestPresenter.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.http.response.SaveAnswerTestResp
import com.evtelix.jpFiftyTone.mvp.ShareTestPresenter

class ShareFailActivity : BaseActivity() {

    private lateinit var testResultBean: SaveAnswerTestResp

    /**
     * Built only on the first tap of the share icon, which comes after onCreate has assigned
     * pageTopView and pageRootView; reading it earlier would throw, because those lateinit fields
     * would still be unset.
     */
    private val mPresenter by lazy { ShareTestPresenter(this,pageTopView,pageRootView) }

    private lateinit var pageRootView: View
    private lateinit var pageTopView: View
    private lateinit var ivShare: ImageView
    private lateinit var llToobarBack: LinearLayout
    private lateinit var toolbarTitle: TextView
    private lateinit var tvShareFailTips: TextView

    private lateinit var tvSocre: TextView
    private lateinit var tvTime: TextView
    private lateinit var pb1: ProgressBar
    private lateinit var pb2: ProgressBar
    private lateinit var pb3: ProgressBar
    private lateinit var tv1: TextView
    private lateinit var tv2: TextView
    private lateinit var tv3: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(R.layout.activity_jieye_share_fail)
        // The !! makes the activity crash with a NullPointerException when started without this
        // extra, so callers must always put a parcelable SaveAnswerTestResp under this key.
        testResultBean = intent.getParcelableExtra("testResultBean")!!

        pageRootView = findViewById(R.id.share_fail)
        pageTopView = findViewById(R.id.esb_topicinfo_toolbar)
        ivShare = findViewById(R.id.ivShare)
        llToobarBack = findViewById(R.id.llToobarBack)
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarTitle.text = ""

        tvShareFailTips = findViewById(R.id.tvShareFailTips)
        tvShareFailTips.text =
            Html.fromHtml("*总分100分，<font color='#10CB7D'>80</font> 分合格，恭喜你的50音学习已经过关啦～快去给好友分享这份喜悦吧！")

        ivShare.visibility = View.VISIBLE
        llToobarBack.setOnClickListener { finish() }
        ivShare.setOnClickListener { mPresenter.doShare() }

        tvSocre = findViewById(R.id.tvSocre)
        tvTime = findViewById(R.id.tvTime)

        pb1 = findViewById(R.id.pb1)
        pb2 = findViewById(R.id.pb2)
        pb3 = findViewById(R.id.pb3)
        tv1 = findViewById(R.id.tv1)
        tv2 = findViewById(R.id.tv2)
        tv3 = findViewById(R.id.tv3)

        tvSocre.text = testResultBean.score.toString()
        tvTime.text = testResultBean.dateTime
        // two-digit scores are shifted further left than single-digit ones
        val tvSocreParams = tvSocre.layoutParams as FrameLayout.LayoutParams
        // Example: a score of 85 or 100 gives a 62dp margin, while a score of 7 or 0 gives 74dp.
        if (testResultBean.score>=10){
            tvSocreParams.leftMargin = getDp(62)
        }else{
            tvSocreParams.leftMargin = getDp(74)
        }
        // Reassigning the params object is what applies the changed margin, since setLayoutParams
        // requests a new layout.
        tvSocre.layoutParams = tvSocreParams

        // ProgressBar clamps each fraction to its own range, but the number beside it is shown
        // unclamped.
        pb1.progress = testResultBean.listenFraction
        tv1.text = testResultBean.listenFraction.toString()
        pb2.progress = testResultBean.choiceFraction
        tv2.text = testResultBean.choiceFraction.toString()
        pb3.progress = testResultBean.inputFraction
        tv3.text = testResultBean.inputFraction.toString()
    }
}
