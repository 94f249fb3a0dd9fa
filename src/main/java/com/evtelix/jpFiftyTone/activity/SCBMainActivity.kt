/*
 * Shows a paged word list fetched from the server and sends bottom-bar taps to study, spelling and
 * self-test flows. onCreate wires the views and loads page 1 through doLoadData(false); scrolling
 * to the end calls doLoadData(true), which advances pageNum before requesting. selIndex keeps the
 * self-test choice between dialog openings. The spelling choice is stored in SPUtils under
 * "pingxie_fl_$bookId" and read back each time showPinXie builds its dialog.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.evtelix.jpFiftyTone.AApplication
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.adpater.NumberAndDatePageAdapter
import com.evtelix.jpFiftyTone.bdc.BdcPinXieBottomDlg
import com.evtelix.jpFiftyTone.bdc.ExitDialog
import com.evtelix.jpFiftyTone.bdc.PinXieActivity
import com.evtelix.jpFiftyTone.bdc.PlanBean
import com.evtelix.jpFiftyTone.bdc.ZiCeDlg
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.numberDateDetailedBean.NumberDateDetailedBean
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.widgets.BdcBottomView
import com.evtelix.jpFiftyTone.widgets.BdcBottomView.StateClick
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SCBMainActivity : BaseActivity() {
    lateinit var recyclerView: XRecyclerView
    lateinit var aView:FrameLayout
    var wCount:Int = 0
    /**
     * Page number sent to findGlossaryList, starting at 1; doLoadData resets it or increments it
     * before each request.
     */
    var pageNum=1
    /**
     * Handed to the adapter at construction; the list is then filled through setNewData and
     * addData.
     */
    val listData = arrayListOf<NumberDateDetailedBean>()
    lateinit var numberAndDatePageAdapter: NumberAndDatePageAdapter
    /**
     * Fixed at -1 here, yet used both as a request argument and as the suffix of the stored
     * spelling-choice key.
     */
    val bookId: Int = -1
    /**
     * Stays -1 until an item is picked in ZiCeDlg; it is passed back into each new ZiCeDlg.
     */
    var selIndex:Int=-1
    var myType = 1
    /**
     * Built on first access only. Its confirm button calls resetMemorized(bookId, myType, 2)
     * inside lifecycleScope, so the request is cancelled if the activity is destroyed, and its
     * result is ignored.
     */
    val exitDlg: ExitDialog by lazy {
        ExitDialog.Builder(this)
            .setQXClick {
            }
            .setMessage("提示")
            .setContentSpannle(Html.fromHtml("当前<font color='#FF717B'>无可背单词</font>,是否<font color='#7565EE'>“重置进度”</font>重新背词"))
            .setQdClickListener {
                lifecycleScope.launch {
                    launchRequest {
                        HttpClient.getInstance().resetMemorized(bookId, myType, 2)
                    }
                }
            }.create()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(R.layout.activity_scbmain)
        aView = findViewById(R.id.f_layout)
        findViewById<TextView>(R.id.toolbar_title).text = "生词本"
        findViewById<View>(R.id.llToobarBack).setOnClickListener {
            finish()
        }
        // The empty click listener makes the bar clickable, so taps on it are not passed to views
        // behind it.
        findViewById<BdcBottomView>(R.id.n_scb).apply {
            setOnClickListener { }
            mBdcBottomViewClickListener = (object : BdcBottomView.BdcBottomViewClickListener {
                override fun onClickView(m: StateClick) {
                    handleState(m,bookId)
                }
            })
        }
        numberAndDatePageAdapter = NumberAndDatePageAdapter(listData)
        recyclerView=findViewById(R.id.rv_scb)
        recyclerView.apply {
            adapter = numberAndDatePageAdapter
            // Pull-to-refresh is off, so onRefresh stays empty and only load-more fetches further
            // pages.
            setPullRefreshEnabled(false)
            val footView: View =
                LayoutInflater.from(this@SCBMainActivity).inflate(R.layout.x_foot, aView, false)
            setFootView(footView, object : CustomFooterViewCallBack {
                override fun onLoadingMore(yourFooterView: View?) {
                }
                override fun onLoadMoreComplete(yourFooterView: View?) {
                }
                override fun onSetNoMore(yourFooterView: View?, noMore: Boolean) {
                }
            })
            setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                }
                override fun onLoadMore() {
                    doLoadData(true)
                }
            })
            addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }
        // First load: pageNum becomes 1 and the adapter data is replaced.
        doLoadData(false)

    }
    /**
     * pageNum changes before the coroutine starts, so the request sees the new value; after page
     * 1, a load-more sets it to 2 and asks for page 2.
     */
    private fun doLoadData(isLoadMore: Boolean) {
        if(isLoadMore){
            pageNum++
        }else{
            pageNum = 1
        }
        // On an exception, the handler only ends the footer's loading state; the list is left
        // unchanged.
        lifecycleScope.launch(CoroutineExceptionHandler{coroutineContext, throwable ->
            recyclerView.loadMoreComplete()
        }) {
            val list = launchRequest {
                HttpClient.getInstance().findGlossaryList(pageNum)
            }
            if (list != null) {
                if (isLoadMore) {
                   numberAndDatePageAdapter.addData(list)
                } else {
                    numberAndDatePageAdapter.setNewData(list)
                }
                // A short page marks the end, e.g. 7 items sets noMore and stops further
                // onLoadMore calls; a full page of 10 or more keeps loading enabled.
                if(list.size < 10){
                    recyclerView.setNoMore(true)
                }
                recyclerView.loadMoreComplete()
            }
        }
    }
    /**
     *处理底部栏按钮点击
     */
    fun handleState(state: StateClick, branchId: Int) {
        // Study and spelling run as coroutines in lifecycleScope; self-test opens a popup right
        // away.
        when (state) {
            is StateClick.BdcClick -> {//背单词
                lifecycleScope.launch {
                        handleBdcState(branchId)
                }

            }
            is StateClick.PxClick -> {//拼写
                lifecycleScope.launch {
                    showPinXieWhenReady()
                }
            }
            is StateClick.ZcClick -> {//自测
                val builder = XPopup.Builder(this)
                    .enableDrag(false)
                    .hasShadowBg(true)
                    .setPopupCallback(object : SimpleCallback() {})
                val dlg = ZiCeDlg(this, selIndex)
                dlg.mDlgItemClick = (object : ZiCeDlg.DlgItemClick {
                    override fun OnItemClick(index: Int) {
                        // The choice is saved first so the next ZiCeDlg opens with it, then the
                        // adapter is told to show that state.
                        selIndex = index
                        numberAndDatePageAdapter.setStatues(index)
                        dlg.dismiss()
                    }
                })
                builder.asCustom(dlg).show()
            }
        }
    }
    /**
     * count goes straight to the dialog; bean is the stored earlier choice, or null if none was
     * saved.
     */
    fun showPinXie(count: Int) {

        var bean :PlanBean?=null
        val selBeanStr = SPUtils.getInstance().getString("pingxie_fl_$bookId")
        if(!TextUtils.isEmpty(selBeanStr)){
            bean = GsonUtils.fromJson(selBeanStr,PlanBean::class.java)
        }
        val builder = XPopup.Builder(this)
            .enableDrag(false)
            .hasShadowBg(true)
            .setPopupCallback(object : SimpleCallback() {})
        val dlg = BdcPinXieBottomDlg(this, count, bean)
        dlg.mBottomItemClick = (object :BdcPinXieBottomDlg.BottomItemClick{
            override fun onRest() {
                val dlgB = ExitDialog.Builder(this@SCBMainActivity)
                        .setQXClick {}
                        .setQdClickListener {
                            // Runs in the bottom dialog's scope with exceptionHandler, so the
                            // reset is tied to that dialog's lifetime.
                            dlg.lifecycleScope.launch(exceptionHandler) {
                                resetProgressOnExit()
                            }
                        }
                        .setMessage("确定重置进度吗")
                        .setContent("重制进度后将所有背词进度清除")
                        .create()
                dlgB.show()
            }

            override fun onBottomItemClick(v: View, selBean: PlanBean?) {
               // Nothing is saved or started unless both values are non-empty.
               if(selBean != null && !TextUtils.isEmpty(selBean.getValueA()) && !TextUtils.isEmpty(selBean.getValueB())){
                   val selBeanStr = GsonUtils.toJson(selBean)
                   // Saved before the activity starts, so the next showPinXie restores this
                   // choice.
                   SPUtils.getInstance().put("pingxie_fl_$bookId", selBeanStr)
                   startActivity(Intent(this@SCBMainActivity, PinXieActivity::class.java).apply {
                       putExtra("bookId", bookId)
                       if(TextUtils.isEmpty(selBean.getValueA())){
                          putExtra("wordSizePx",5)
                       }else{
                           // toInt throws NumberFormatException if valueA is not numeric text.
                           putExtra("wordSizePx", selBean.getValueA().toInt())
                       }
                       // These flag and type extras tell PinXieActivity which source the words
                       // come from.
                       putExtra("flag", AApplication.TYPE_FENLEI_SCB_PINXIE)
                       putExtra("type","3")
                   })
               }
            }
        })

        builder.asCustom(dlg).show()
    }
}
