/*
 * Centred popup that fills a share card with today's practice from a `TodayLianXiBean`: book name,
 * counts, total and a progress bar of memorized over total. `mTypeQFlag` picks the title and
 * progress caption. All views are looked up in `onCreate`, so the view fields and `dlgRootView`
 * can be used only after the popup has been created.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.evtelix.jpFiftyTone.R
import com.lxj.xpopup.core.CenterPopupView

  /*
*  今日复习分享出去
* */
class TodayShareDlg(
    val mContext: Context,
    val mTodayLianXiBean: TodayLianXiBean?,
    val mTypeQFlag:String?,//判断是背词还是拼写
) : CenterPopupView(mContext) {

    private lateinit var dlgPageRootView: View

    lateinit var tv_newLearning: TextView
    lateinit var progressbar: ProgressBar
    lateinit var tv_jindu:TextView
    lateinit var tv_total:TextView
    lateinit var tv_top:TextView
    lateinit var tv_name:TextView
    lateinit var tv_alreadyMemorized:TextView

    /**
     * Gives the card's root view (`R.id.dlg_share`); reading it before `onCreate` throws because
     * the field is lateinit.
     */
    val dlgRootView get() = dlgPageRootView

    override fun onCreate() {
        dlgPageRootView= findViewById<View>(R.id.dlg_share)
        tv_newLearning= findViewById<TextView>(R.id.tv_newLearning)
        progressbar= findViewById<ProgressBar>(R.id.progressbar)
        tv_jindu= findViewById<TextView>(R.id.tv_jindu)
        tv_total= findViewById<TextView>(R.id.tv_total)
        tv_top= findViewById<TextView>(R.id.tv_top)
        tv_name= findViewById<TextView>(R.id.tv_name)
        tv_alreadyMemorized= findViewById<TextView>(R.id.tv_alreadyMemorized)
        tv_alreadyMemorized.text="${mTodayLianXiBean?.newLearning}"
        tv_total.text="/${mTodayLianXiBean?.total}"
        tv_alreadyMemorized.text="${mTodayLianXiBean?.alreadyMemorized}"
        tv_name.text=mTodayLianXiBean?.bookName
        // The bean must be non-null here, or `!!` throws. Example: total 50 with alreadyMemorized
        // 20 fills the bar to 40%.
        progressbar.max=mTodayLianXiBean!!.total
        progressbar.progress=mTodayLianXiBean!!.alreadyMemorized
        tv_newLearning.text="${mTodayLianXiBean!!.newLearning}"
        // Only the flag "1" picks the spelling wording; any other value, null included, picks the
        // word-memorizing wording.
        if (mTypeQFlag=="1"){
            tv_top.text="今日拼写单词"
        }else{
            tv_top.text="今日新学单词"
        }
        if (mTypeQFlag=="1"){
            tv_jindu.text="拼写进度：${mTodayLianXiBean?.perStr}"
        }else{
            tv_jindu.text="背词进度：${mTodayLianXiBean?.perStr}"
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dlg_today_share
    }

}
