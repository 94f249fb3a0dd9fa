/*
 * Shows a positioned popup summarising a failed test from a SaveAnswerTestResp: the total score,
 * the date, a tip giving the points still missing, and three progress bars with numbers for the
 * listen, choice and input parts. All views are bound and filled in onCreate, so getDlgRootView
 * and doshareIng only work after the popup has been created.
 */
package com.evtelix.jpFiftyTone.ui.dialog

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.http.response.SaveAnswerTestResp
import com.lxj.xpopup.core.PositionPopupView

/**
 * 未通过 可以分享
 */
class JieyeFailShareDlg(val mContext: Context, val testResultBean: SaveAnswerTestResp) : PositionPopupView(mContext) {
    private lateinit var dlgPageRootView: View
    private lateinit var tvSocre: TextView
    private lateinit var tvTime: TextView
    private lateinit var pb1: ProgressBar
    private lateinit var pb2: ProgressBar
    private lateinit var pb3: ProgressBar
    private lateinit var tv1: TextView
    private lateinit var tv2: TextView
    private lateinit var tv3: TextView
    private lateinit var tvShareFailTips: TextView
    private lateinit var ivshareimage: ImageView
    private lateinit var ivSoureB: ImageView

    override fun onCreate() {
        dlgPageRootView = findViewById(R.id.share_fail)
        tvShareFailTips = findViewById(R.id.tvShareFailTips)
        // lackScore is placed inside HTML markup so that it and the pass mark render in their own
        // colours once passed through Html.fromHtml.
        val shareFailTips = "*总分100分，需要达到 <font color='#10CB7D'>80</font> 分才算合格哦，你目前距离合格还差 <font color='#FF717B'>${testResultBean.lackScore}</font> 分，还需要努力哦～"
        tvShareFailTips.text = Html.fromHtml(shareFailTips)
        tvSocre = findViewById(R.id.tvSocre)
        tvTime = findViewById(R.id.tvTime)
        ivshareimage = findViewById(R.id.ivshareimage)
        ivSoureB = findViewById(R.id.ivSoureB)
        pb1 = findViewById(R.id.pb1)
        pb2 = findViewById(R.id.pb2)
        pb3 = findViewById(R.id.pb3)
        tv1 = findViewById(R.id.tv1)
        tv2 = findViewById(R.id.tv2)
        tv3 = findViewById(R.id.tv3)

        tvSocre.text = testResultBean.score.toString()
        tvTime.text = testResultBean.dateTime
        // The cast needs tvSocre's parent to be a FrameLayout; otherwise it throws
        // ClassCastException.
        var socreLayoutParams = tvSocre.layoutParams as FrameLayout.LayoutParams
        // Shifts the score left when it has two or more digits: a score of 7 gets getDp(56), while
        // 45 or 100 gets getDp(51).
        if (testResultBean.score >= 10) {
            socreLayoutParams.leftMargin = getDp(51)
        } else {
            socreLayoutParams.leftMargin = getDp(56)
        }
        // Assigning the params back makes the view request a new layout with the changed margin.
        tvSocre.layoutParams = socreLayoutParams

        pb1.progress = testResultBean.listenFraction
        tv1.text = testResultBean.listenFraction.toString()
        pb2.progress = testResultBean.choiceFraction
        tv2.text = testResultBean.choiceFraction.toString()
        pb3.progress = testResultBean.inputFraction
        tv3.text = testResultBean.inputFraction.toString()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dlg_jieye_share_fail
    }

    fun getDlgRootView(): View {
        return dlgPageRootView
    }

    /**
     * Swaps ivSoureB for ivshareimage. INVISIBLE keeps ivSoureB's space, so the rest of the layout
     * does not move.
     */
    fun doshareIng() {
        ivSoureB.visibility = View.INVISIBLE
        ivshareimage.visibility = View.VISIBLE
    }
}
