/*
 * Shows one word book as three swipeable list pages and launches study sessions from them: a
 * memorize plan dialog leading to WordActivity, a spelling plan dialog leading to PinXieActivity,
 * a self-test filter pushed into every page, and progress resets. The book id from the launching
 * intent is shared by all pages, network calls and preference keys. The book's total word count is
 * fetched once and cached in bookCount for both plan dialogs. Each chosen plan is saved as JSON
 * under a per-book key, "bdc_" for memorizing and "pingxie_" for spelling, so the next dialog
 * opens prefilled. A successful reset removes that key and reloads the visible page.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.adpater.MyViewPagerAdapter
import com.evtelix.jpFiftyTone.bdc.BdcPinXieBottomDlg
import com.evtelix.jpFiftyTone.bdc.BdcPlantBottomDlg
import com.evtelix.jpFiftyTone.bdc.ExitDialog
import com.evtelix.jpFiftyTone.bdc.PinXieActivity
import com.evtelix.jpFiftyTone.bdc.PlanBean
import com.evtelix.jpFiftyTone.bdc.WordActivity
import com.evtelix.jpFiftyTone.bdc.YiBeiTipDlg
import com.evtelix.jpFiftyTone.bdc.ZiCeDlg
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.fragment.ChaCiFragmentNew
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lzx.starrysky.utils.showToast
import kotlinx.coroutines.launch

//单词书
class BookChaCiActivity :BaseActivity() {
    lateinit var llToobarBackwr:View
    lateinit var  tablaout :TabLayout
    /**
     * Tab labels; their count sets how many pages are built, and index i becomes page type "i+1".
     */
    val titles = arrayListOf("全部","已背","生词本")
    /**
     * Pages in tab order; other methods index it with mViewPager.currentItem, so its order must
     * stay aligned with titles.
     */
    val  fgs = ArrayList<Fragment>()
    lateinit var mViewPager: ViewPager2
    var bookId =0 ;
    lateinit var   zcView :View ;
    lateinit var   bdcView :View ;
    /**
     * Last self-test choice, -1 until the user picks one; it is handed back to ZiCeDlg each time
     * the dialog opens.
     */
    var selIndex = -1;
    /**
     * Total word count of the book, -1 meaning not fetched yet; once either button sets it, it is
     * reused and never fetched again.
     */
    var bookCount = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))
        setContentView(R.layout.activity_book_cha_ci)
        llToobarBackwr =  findViewById(R.id.llToobarBackwr)
        ll_shuoming =  findViewById(R.id.ll_shuoming)
        ll_pinxie =  findViewById(R.id.ll_pinxie)
        ll_bdc_bottom =  findViewById(R.id.ll_bdc_bottom)
        // An empty listener still consumes taps, so touches on the bottom bar do not fall through
        // to views under it.
        ll_bdc_bottom.setOnClickListener { }
        // With no "bookId" extra, bookId falls back to 0.
        bookId =   intent.getIntExtra("bookId",0)
        tablaout = findViewById(R.id.anser_tablayout);
        mViewPager = findViewById(R.id.vp_anser);
        // Builds one page per title with type strings "1", "2" and "3"; the same numbering is
        // later sent as the typeId extra.
        for(data in titles.indices){
         fgs.add(ChaCiFragmentNew.newInstance(bookId,"${data+1}"))
        }
        ll_pinxie.setOnClickListener {
            // Reuses the cached count; otherwise fetches it first, and the dialog opens only if
            // the request yields a non-null value.
            if(-1!=bookCount){
                showPinXie(bookCount)
            }else{
                lifecycleScope.launch(exceptionHandler) {
                    launchRequest {
                        HttpClient.instance.booksCount(bookId)
                    }?.let {
                        bookCount = it
                        showPinXie(bookCount)
                    }
                }
            }
        }
        mViewPager.adapter = MyViewPagerAdapter(this,fgs)
        // With three pages, a limit of 2 keeps every page within the retained range from any
        // position.
        mViewPager.offscreenPageLimit = 2
        // The two flags are autoRefresh and smoothScroll; each tab's text is taken from titles at
        // the same index as its page.
        TabLayoutMediator(tablaout,mViewPager, true, true){tab,position->
            tab.text = titles[position]
        }.attach()
        llToobarBackwr.setOnClickListener { finish() }
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The help button is shown only on the second tab; INVISIBLE rather than GONE
                // keeps its space so the layout does not shift.
                if(position==1){
                    ll_shuoming.visibility =View.VISIBLE
                }else{
                    ll_shuoming.visibility =View.INVISIBLE
                }

            }
        })

        ll_shuoming.setOnClickListener {

            XPopup.Builder(this)
                .enableDrag(false)
                .hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                    }
                })
                .asCustom(YiBeiTipDlg(this))
                .show()


        }

        zcView =  findViewById(R.id.ll_zice)
        zcView.setOnClickListener {
            // Passes the previous choice, so reopening the dialog starts from it.
            var dlg = ZiCeDlg(this,selIndex)
            XPopup.Builder(this)
                .enableDrag(false)
                .hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)

                    }
                })
                .asCustom(dlg)
                .show()
            // Stores the choice, closes the dialog and pushes the index into every page; the as?
            // cast skips any page that is not a ChaCiFragmentNew.
            dlg.mDlgItemClick = (object :ZiCeDlg.DlgItemClick{
                override fun OnItemClick(index: Int) {
                    selIndex = index
                    dlg.dismiss()
                    fgs.forEach {
                        var ccfn  = it as? ChaCiFragmentNew
                        ccfn?.updataAdapter(index)
                    }

                }

            })

        }

        bdcView =  findViewById(R.id.ll_bdc)
        bdcView.setOnClickListener {
            // Same lazy count fetch as the spelling button, then opens the memorize plan flow.
            if(-1!=bookCount){
                showPlanDlg(bookCount)
            }else{
                lifecycleScope.launch(exceptionHandler) {
                    launchRequest {
                        HttpClient.instance.booksCount(bookId)
                    }?.let {
                        bookCount =it
                        showPlanDlg(bookCount)
                    }
                }
            }
        }
    }

    /**
     * Built once on first use and then reused; it is shown only from showPlanDlg when the second
     * tab can be reset.
     */
    private val exitDlg :ExitDialog by lazy {  ExitDialog.Builder(this@BookChaCiActivity)
        .setQXClick {}
        .setMessage("提示")
        .setContentSpannle(Html.fromHtml("当前<font color='#FF717B'>无可复习单词</font>,是否<font color='#7565EE'>“重置进度”</font>重新背词"))
        .setQdClickListener {
            // Resets with type 2, the same code the plan dialog uses for the second tab, then
            // drops the saved memorize plan.
            lifecycleScope.launch(exceptionHandler){
                launchRequest {
                    HttpClient.instance.memorizeresetBook(bookId,2)
                }?.let {
                    SPUtils.getInstance().remove("bdc_$bookId")
                    ToastUtils.showShort("操作成功")
                    // Reloads the second page only if the user is still on it when the request
                    // finishes.
                    if(mViewPager?.currentItem==1){
                        var ccfn  = fgs[1] as? ChaCiFragmentNew
                        ccfn?.reload()
                    }
                }
            }
        }
        .create() }


    /**
     * Returns true on the first tab without checking; on the other tabs it asks the visible page
     * and shows a toast when the page has no words, so callers simply return on false.
     */
    fun hasWords():Boolean{
        if(mViewPager?.currentItem!=0){
            // Hard cast; every entry of fgs is built as a ChaCiFragmentNew in onCreate.
            var ccfn  = fgs[mViewPager?.currentItem!!] as ChaCiFragmentNew
            if(ccfn.hasWord()){
                return true
            }else{
                showToast("暂无单词")
                return  false
            }
        }else{
            return true
        }
    }

     /**
      * count is the book's word total passed to the plan dialog. On the second tab the server is
      * first asked whether a reset is possible, and if so the reset prompt replaces the plan
      * dialog; otherwise both branches show the same plan dialog, prefilled from the saved "bdc_"
      * plan.
      */
     fun showPlanDlg( count:Int){
        if(!hasWords()){
            return
        }
        // Same test as currentItem == 1, the second tab.
        if(2==(mViewPager.currentItem+1)){
            lifecycleScope.launch(exceptionHandler) {
                launchRequest {
                    HttpClient.instance.canReset(bookId)
                }?.let {
                    // True means the reset offer is shown instead of a plan.
                    if(it){
                        exitDlg.show()
                    }else{
                        var bean: PlanBean? =null
                        // With no saved plan, bean stays null and the dialog opens with no
                        // prefill.
                        var spStr = SPUtils.getInstance().getString("bdc_$bookId")
                        if(!TextUtils.isEmpty(spStr)){
                            bean = GsonUtils.fromJson(spStr, PlanBean::class.java)
                        }
                        var dlg = BdcPlantBottomDlg(this@BookChaCiActivity,count,bean)
                        XPopup.Builder(this@BookChaCiActivity)
                            .enableDrag(false)
                            .hasShadowBg(true)
                            .setPopupCallback(object : SimpleCallback() {
                                override fun onDismiss(popupView: BasePopupView) {
                                    super.onDismiss(popupView)
                                }
                            })
                            .asCustom(dlg)
                            .show()
                        dlg.mBottomItemClick = (object : BdcPlantBottomDlg.BottomItemClick{
                            override fun onRest() {
                                var resetDlg = ExitDialog.Builder(this@BookChaCiActivity)
                                    .setQXClick {}
                                    .setQdClickListener {
                                        // The reset runs in the plan dialog's lifecycle scope, not
                                        // the activity's.
                                        dlg?.lifecycleScope?.launch(exceptionHandler){
                                            // Read when the user confirms; this branch is reached
                                            // only from the second tab, so index 1 is normally
                                            // sent as reset type 2.
                                            var myType =mViewPager.currentItem
                                           if(1==myType){
                                               myType = 2
                                           }
                                            launchRequest {
                                                HttpClient.instance.memorizeresetBook(bookId,   myType)
                                            }?.let {
                                                SPUtils.getInstance().remove("bdc_$bookId")
                                                ToastUtils.showShort("操作成功")

                                                var ccfn  = fgs[mViewPager.currentItem] as? ChaCiFragmentNew
                                                ccfn?.reload()
                                            }
                                        }
                                    }
                                    .setMessage("确定重置进度吗")
                                    .setContent("重制进度后将所有背词进度清除").create()
                                resetDlg.show()

                            }

                            // Only a plan with both valueA and valueB filled is saved and started;
                            // otherwise the tap does nothing.
                            override fun onBottomItemClick(v: View, selBean: PlanBean?) {
                                if(selBean!=null && !TextUtils.isEmpty(selBean?.valueA)
                                    && !TextUtils.isEmpty(selBean?.valueB)){
                                    var jsonStr = GsonUtils.toJson(selBean)
                                    // Saved before the session starts, so the next plan dialog
                                    // opens with this plan prefilled.
                                    SPUtils.getInstance().put("bdc_$bookId",jsonStr)
                                    var intent=  Intent(this@BookChaCiActivity,WordActivity::class.java)
                                    if(TextUtils.isEmpty(selBean?.valueA)){
                                        intent.putExtra("wordSize",5)
                                    }else{
                                        // valueA becomes the session word count, e.g. "20" gives
                                        // wordSize 20.
                                        intent.putExtra("wordSize",selBean?.valueA!!.toInt())
                                    }
                                    intent.putExtra("bookId",bookId)
                                    // status is the zero-based tab and typeId the one-based page
                                    // type, e.g. the third tab gives status 2 and typeId "3".
                                    intent.putExtra("status", mViewPager.currentItem)
                                    intent.putExtra("typeId","${mViewPager.currentItem+1}")

                                    startActivity(intent)
                                }
                            }

                        })


                    }
                }

            }
        }else{
            // The other tabs skip the reset check and open the plan dialog directly.
            var bean: PlanBean? =null
            var spStr = SPUtils.getInstance().getString("bdc_$bookId")
            if(!TextUtils.isEmpty(spStr)){
                bean = GsonUtils.fromJson(spStr, PlanBean::class.java)
            }
            var dlg = BdcPlantBottomDlg(this@BookChaCiActivity,count,bean)
            XPopup.Builder(this@BookChaCiActivity)
                .enableDrag(false)
                .hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                    }
                })
                .asCustom(dlg)
                .show()

            dlg.mBottomItemClick = (object : BdcPlantBottomDlg.BottomItemClick{
                override fun onRest() {
                    // Maps the tab to the reset type when onRest is called, not at confirmation:
                    // tab index 0 sends 0, and indexes 1 and 2 both send 2.
                    var myType = mViewPager.currentItem
                    if(1==myType){
                        myType = 2
                    }
                    var resetDlg = ExitDialog.Builder(this@BookChaCiActivity)
                        .setQXClick {}
                        .setQdClickListener {
                            dlg?.lifecycleScope?.launch(exceptionHandler){
                                launchRequest {
                                    HttpClient.instance.memorizeresetBook(bookId,myType)
                                }?.let {
                                    SPUtils.getInstance().remove("bdc_$bookId")
                                    ToastUtils.showShort("操作成功")

                                    // Reloads whichever page is showing when the request finishes,
                                    // which may differ from the page the reset started on.
                                    var ccfn  = fgs[mViewPager.currentItem] as? ChaCiFragmentNew
                                    ccfn?.reload()
                                }
                            }
                        }
                        .setMessage("确定重置进度吗")
                        .setContent("重制进度后将所有背词进度清除").create()
                    resetDlg.show()

                }

                override fun onBottomItemClick(v: View, selBean: PlanBean?) {
                    if(selBean!=null && !TextUtils.isEmpty(selBean?.valueA)
                        && !TextUtils.isEmpty(selBean?.valueB)){
                        var jsonStr = GsonUtils.toJson(selBean)
                        SPUtils.getInstance().put("bdc_$bookId",jsonStr)
                        var intent=  Intent(this@BookChaCiActivity,WordActivity::class.java)
                        if(TextUtils.isEmpty(selBean?.valueA)){
                            intent.putExtra("wordSize",5)
                        }else{
                            intent.putExtra("wordSize",selBean?.valueA!!.toInt())
                        }
                        intent.putExtra("bookId",bookId)
                        intent.putExtra("status", mViewPager.currentItem)
                        intent.putExtra("typeId","${mViewPager.currentItem+1}")

                        startActivity(intent)
                    }
                }

            })
        }


    }

    /**
     * Spelling counterpart of showPlanDlg: same word check, but no reset pre-check, its own
     * "pingxie_" plan key, reset type 1 on every tab, and PinXieActivity as the target.
     */
    fun showPinXie( count:Int){
        if(!hasWords()){
            return
        }
        var planDataSP = SPUtils.getInstance().getString("pingxie_$bookId")
        var  planBean:PlanBean? = null
        if(!TextUtils.isEmpty(planDataSP)){
            planBean = GsonUtils.fromJson(planDataSP, PlanBean::class.java)
        }
            // Prefilled from the saved spelling plan, or empty when none was saved.
            var  dlg =    BdcPinXieBottomDlg(this@BookChaCiActivity,count,planBean)
            XPopup.Builder(this@BookChaCiActivity)
                .enableDrag(false)
                .hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                    }
                })
                .asCustom(dlg)
                .show()
            dlg.mBottomItemClick = (object : BdcPinXieBottomDlg.BottomItemClick{
                override fun onRest() {
                    var resetDlg = ExitDialog.Builder(this@BookChaCiActivity)
                        .setQXClick {}
                        .setQdClickListener {
                            dlg?.lifecycleScope?.launch(exceptionHandler){
                                launchRequest {
                                    // Spelling progress is reset with type 1 whichever tab is
                                    // showing.
                                    HttpClient.instance.memorizeresetBook(bookId,1)
                                }?.let {
                                    SPUtils.getInstance().remove("pingxie_$bookId")
                                    ToastUtils.showShort("操作成功")

                                    var ccfn  = fgs[mViewPager.currentItem] as? ChaCiFragmentNew
                                    ccfn?.reload()
                                }
                            }
                        }
                        .setMessage("确定重置进度吗")
                        .setContent("重制进度后将所有背词进度清除").create()
                    resetDlg.show()
                }

                override fun onBottomItemClick(v: View, selBean: PlanBean?) {
                    if(selBean!=null && !TextUtils.isEmpty(selBean?.valueA)
                        && !TextUtils.isEmpty(selBean?.valueB)){
                        var jsonStr = GsonUtils.toJson(selBean)
                        // Stored under the spelling key, so it never overwrites the memorize plan
                        // of the same book.
                        SPUtils.getInstance().put("pingxie_$bookId",jsonStr)
                        var intent=  Intent(this@BookChaCiActivity,PinXieActivity::class.java)
                        // Unlike the memorize flow, no status extra is sent, and the size goes
                        // under wordSizePx.
                        intent.putExtra("bookId",bookId)
                        if(TextUtils.isEmpty(selBean?.valueA)){
                            intent.putExtra("wordSizePx",5)
                        }else{
                            intent.putExtra("wordSizePx",selBean?.valueA!!.toInt())
                        }
                        // Tab index to page type, e.g. the first tab gives "1".
                        intent.putExtra("typeId","${mViewPager.currentItem+1}")

                        startActivity(intent)
                    }
                }

            })
    }

    /**
     * Bound in onCreate; reading them before then throws UninitializedPropertyAccessException.
     */
    lateinit var ll_shuoming:View
    lateinit var ll_pinxie:View
    lateinit var ll_bdc_bottom:View

}
