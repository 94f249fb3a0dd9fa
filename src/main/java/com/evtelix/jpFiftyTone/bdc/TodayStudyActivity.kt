/*
 * Shows the words studied in one session and a progress summary, in either a spelling mode (flag
 * "1") or a memorizing mode. onCreate reads the book id, mode flag and word list from the intent,
 * fills the list, and wires the back, share and spelling buttons. If a book id was passed, it then
 * loads the summary in a lifecycle coroutine. The loaded summary is stored in mTodayLianXiBean,
 * and the share button waits for it before building its lazily created card dialog.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.dialog.ShareBottomDlg
import com.evtelix.jpFiftyTone.utils.BigPojoDataHolder
import com.evtelix.jpFiftyTone.utils.WXUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.coroutines.launch
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean

class TodayStudyActivity : BaseActivity() {
    lateinit var rvList: RecyclerView
    val wxUtil by lazy { WXUtil(this) }
    /**
     * -1 means no book was passed, and onCreate then skips the summary request, so the counts and
     * the share card never load.
     */
    var bookId: Int = -1
    /**
     * Built on first access with whatever mTodayLianXiBean holds at that moment. The share button
     * only reaches this after that field is non-null, so the card gets loaded data.
     */
    val shareCardDlg by lazy { TodayShareDlg(this, mTodayLianXiBean, mTypeQFlag) }
    lateinit var tv_top: TextView
    lateinit var tvpos: TextView
    lateinit var tv_newLearning: TextView
    lateinit var tv_alreadyMemorized: TextView
    lateinit var tv_total: TextView
    lateinit var tv_jindu: TextView
    lateinit var progressbar: ProgressBar
    var mTypeQFlag: String? = "0"
    private val mAdapter by lazy { TodayStudyAdapter(this) }

    lateinit var tv_pinxiezu: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(
            this,
            resources.getColor(R.color.transparent)
        )
        setContentView(R.layout.activity_today_study)
        bookId = intent.getIntExtra("bookId", -1)
        // getStringExtra returns null when the extra is absent, which replaces the "0" default;
        // null is not "1", so that case takes the memorizing branch below.
        mTypeQFlag = intent.getStringExtra("mTypeQFlag")

        val arrayList = intent.getParcelableArrayListExtra<BookWorsListBean>("list")
      
        BigPojoDataHolder.getInstance().saveData("reload2","2")
        BigPojoDataHolder.getInstance().saveData("reload3","3")
        rvList = findViewById(R.id.rv_word_list)
        rvList.adapter = mAdapter
        mAdapter.setNewInstance(arrayList)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            this.onBackPressed()
        }
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            this.onBackPressed()
        }
        findViewById<ImageView>(R.id.iv_fenxiang).setOnClickListener {
            // Sharing does nothing until the summary has loaded with a non-zero total.
            if (mTodayLianXiBean == null) return@setOnClickListener
            val shareCardPop = XPopup.Builder(this)
                .isDestroyOnDismiss(false)
                .asCustom(
                    shareCardDlg
                )
                .show()
            val dlg = ShareBottomDlg(this, true)
            val popDialog = XPopup.Builder(this)
                .enableDrag(false)
                .hasShadowBg(false)
                .setPopupCallback(object : SimpleCallback() {
                    override fun beforeShow(popupView: BasePopupView?) {
                        super.beforeShow(popupView)
                    }

                    // Closing the bottom sheet also closes the card shown above it, so both leave
                    // the screen together.
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        if (shareCardPop.isShow) {
                            shareCardPop.dismiss()
                        }
                    }
                })
            dlg.mBottomItemClick = BottomItemClickHandler(this, dlg)
            popDialog.asCustom(dlg).show()
        }
        tv_pinxiezu = findViewById(R.id.tv_pinxiezu)
        tv_top = findViewById(R.id.tv_top)
        tvpos = findViewById(R.id.tvpos)
        tv_newLearning = findViewById(R.id.tv_newLearning)
        tv_alreadyMemorized = findViewById(R.id.tv_alreadyMemorized)
        tv_total = findViewById(R.id.tv_total)
        tv_jindu = findViewById(R.id.tv_jindu)
        progressbar = findViewById(R.id.progressbar)
        rvList.addItemDecoration(TodayItemDecoration())
        if(mTypeQFlag=="1"){
            tv_top.text="今日拼写单词"
            tvpos.text="本次拼写概况"
            tv_pinxiezu.visibility= View.GONE
        }else{
            tv_top.text="今日新学单词"
            tvpos.text="本次背词概况"
            tv_pinxiezu.visibility= View.VISIBLE
        }
        // Forwards the same list and book id, then finishes this screen so going back does not
        // return to it.
        tv_pinxiezu.setOnClickListener {

            val intent=Intent(this,PinXieActivity::class.java)
            Log.e("arrputParcelableArrayListExtra",arrayList.toString())
            intent.putParcelableArrayListExtra("list",arrayList)
            intent.putExtra("bookId",bookId)
            startActivity(intent)
            finish()
            
        }

        if (bookId != -1) {
            lifecycleScope.launch {
                val data = launchRequest(LianXiRequest(this@TodayStudyActivity))
                if (data != null) {
                    tv_newLearning.text = "${data.newLearning}"
                    tv_total.text = "/${data.total}"
                    tv_alreadyMemorized.text = "${data.alreadyMemorized}"
                    // Max is set first so the new progress is clamped against the new total, not
                    // the previous max.
                    progressbar.max = data.total
                    progressbar.progress = data.alreadyMemorized
                    // A zero total would divide by zero below. Returning here also leaves
                    // mTodayLianXiBean null, so sharing stays disabled.
                    if(data.total==0) return@launch
                    // toInt truncates the fraction: 7 of 20 gives 35.0, shown as 35%, and 1 of 3
                    // gives 33.33, shown as 33%.
                    val jd = String.format("%d%%", (data.alreadyMemorized * 100.0 / data.total).toInt())
                    data.perStr = jd
                    if(mTypeQFlag=="1") {
                        tv_jindu.text = "拼写进度：${jd}"
                    }else{
                        tv_jindu.text = "背词进度：${jd}"
                    }
                    mTodayLianXiBean = data
                }
            }
        }
    }

    /**
     * Stays null until a summary with a non-zero total arrives; it gates the share button and
     * feeds the card dialog.
     */
    var mTodayLianXiBean: TodayLianXiBean?=null

}
