/*
 * Hosts the four bottom tabs in one activity. Home, course and mine are views swapped into one
 * container, while discover is a fragment in a second container, added on the first visit. Home
 * listeners are wired once in onCreate and bindData fills the home data. Course data loads on the
 * first visit to its tab, and mine data reloads on each visit and on resume while that tab is
 * shown. Start-up runs the SDK set-up either at once or from the privacy dialog's agree button,
 * and it launches the pop-up ad task.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.MetaDataUtils
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.adpater.CourseCardRecyclerAdapter
import com.evtelix.jpFiftyTone.adpater.CourseItemRecyclerAdapter
import com.evtelix.jpFiftyTone.adpater.VideoDiscoveryAdapter
import com.evtelix.jpFiftyTone.bean.DesignDataDOBean
import com.evtelix.jpFiftyTone.customView.AdvertisingDialog
import com.evtelix.jpFiftyTone.customView.MainActivityHomeView
import com.evtelix.jpFiftyTone.customView.PrivacyDialog
import com.evtelix.jpFiftyTone.dataStore
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.homePagerBean.Banner
import com.evtelix.jpFiftyTone.http.bean.homePagerBean.FunCultureClass
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.loadCircleImg
import com.evtelix.jpFiftyTone.loadImg
import com.evtelix.jpFiftyTone.ui.MainActivityCourseView
import com.evtelix.jpFiftyTone.ui.MainActivityMineView
import com.evtelix.jpFiftyTone.ui.MainActivityView
import com.evtelix.jpFiftyTone.ui.PromotionActivity
import com.evtelix.jpFiftyTone.utils.SharedPreferencesHelper
import com.evtelix.jpFiftyTone.utils.WXUtil
import com.evtelix.jpFiftyTone.utils.banner.BannerItem
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsTools
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The app's main screen: the bottom bar's tabs home, course, discover and mine. The first start
 * asks for privacy consent, and agreeing runs the SDK set-up (AppInitAction); later starts run it
 * at once and may show the next pop-up ad.
 */
class MainActivity : BaseActivity() {
    /**
     * This is the same "umeng" preferences file that AApplication uses for its stored id; here its
     * "uminit" key tells whether consent was given.
     */
    val sharedPreferencesHelper by lazy { SharedPreferencesHelper(this, "umeng") }

    /** The place in the pop-up ad list, kept in the DataStore so each start shows the next ad. */
    val POPINDEX = intPreferencesKey("POPINDEX")

    /** The Geetest OneLogin app id. */
    val appId = "YOUR_ONELOGIN_APP_ID"

    /**
     * Each tab view is built on first use and then kept, so switching back to a tab shows the same
     * view object.
     */
    val view by lazy { MainActivityView(this) }
    val homeView by lazy { MainActivityHomeView(this) }
    val courseView by lazy { MainActivityCourseView(this) }
    val mineView by lazy { MainActivityMineView(this) }
    /**
     * The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the tab content spans the width
     * and grows in height inside its scroll view.
     */
    private val courseScroll by lazy { ScrollView(this).apply { addView(courseView, -1, -2) } }
    private val mineScroll by lazy { ScrollView(this).apply { addView(mineView, -1, -2) } }
    private val wxUtil by lazy { WXUtil(this) }
    /**
     * Index of the tab on screen (0 home, 1 course, 2 discover, 3 mine); onResume reads it.
     */
    private var tab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
        view.home.setOnClickListener { showTab(0) }
        view.course.setOnClickListener { showTab(1) }
        view.probe.setOnClickListener { showTab(2) }
        view.mine.setOnClickListener { showTab(3) }
        showTab(0)
        joinHome()
        joinMine()
        // A stored "uminit" of "1" means consent was given on an earlier start, so the set-up runs
        // at once; otherwise it runs only when the dialog's agree button is pressed.
        if (sharedPreferencesHelper.getSharedPreference("uminit", "") == "1") AppInitAction(this)()
        else PrivacyDialog(this).apply { setAgreeButtonClick(AppInitAction(this@MainActivity)) }.show()
        // Starts together with the consent check; exceptions from the task go to exceptionHandler.
        lifecycleScope.launch(exceptionHandler) { PopDialogTask(this@MainActivity).run() }
    }

    override fun onResume() {
        super.onResume()
        // Only the mine tab is refreshed on return to this screen; the other tabs keep what they
        // show.
        if (tab == 3) lifecycleScope.launch(exceptionHandler) { updateMineData(mineView, this@MainActivity) }
    }

    /**
     * Empties the container, adds the chosen view, switches each icon between selected and plain,
     * and loads whatever data that tab needs. For example, index 2 adds nothing to the container;
     * it hides the container and shows realFragment instead.
     */
    private fun showTab(index: Int) {
        tab = index
        view.fragment.removeAllViews()
        when (index) {
            0 -> view.fragment.addView(homeView, -1, -1)
            1 -> view.fragment.addView(courseScroll, -1, -1)
            3 -> view.fragment.addView(mineScroll, -1, -1)
        }
        view.fragment.visibility = if (index == 2) View.GONE else View.VISIBLE
        view.realFragment.visibility = if (index == 2) View.VISIBLE else View.GONE
        view.home.setIcon(if (index == 0) R.drawable.icon_tab_home else R.drawable.home)
        view.course.setIcon(if (index == 1) R.drawable.icon_tab_class_select else R.drawable.fllow)
        view.probe.setIcon(if (index == 2) R.drawable.icon_tab_discover else R.drawable.probe)
        view.mine.setIcon(if (index == 3) R.drawable.icon_tab_me else R.drawable.me)
        // The discover fragment is added only when fg_profg holds none, so later visits reuse it;
        // commitAllowingStateLoss lets the commit go through even after the state is saved.
        if (index == 2 && supportFragmentManager.findFragmentById(R.id.fg_profg) == null)
            supportFragmentManager.beginTransaction().add(R.id.fg_profg, ProbeFragmentFactory()()).commitAllowingStateLoss()
        // A null adapter means the course data was never bound, including when an earlier load
        // returned null, so the next visit tries again.
        if (index == 1 && courseView.recycler.adapter == null) lifecycleScope.launch(exceptionHandler) { bindCourses() }
        if (index == 3) lifecycleScope.launch(exceptionHandler) { updateMineData(mineView, this@MainActivity) }
    }

    /**
     * Wires the home tab's taps once; the lists and banners these taps act on are filled later by
     * bindData.
     */
    private fun joinHome() {
        val scroll = homeView.mainActivityScroll
        scroll.search.setOnClickListener { startActivity(Intent(this, FindAndTranslationActivity::class.java)) }
        scroll.buttonStudy.setOnClickListener { startActivity(Intent(this, FiftyToneActivity::class.java)) }
        scroll.buttonReview.setOnClickListener { startActivity(Intent(this, FiftyToneReviewActivity::class.java)) }
        scroll.includeJingting.setOnClickListener { startActivity(Intent(this, ListenCarefullyActivity::class.java)) }
        scroll.learningView.findViewById<View>(R.id.llAllDesigndata).setOnClickListener {
            startActivity(Intent(this, AllDesignDataActivity::class.java))
        }
        // finishRefresh is called only after BindHomeViewTask.run returns, so the refresh
        // indicator stays until the reload ends.
        homeView.mSmartRefreshLayout.setOnRefreshListener {
            lifecycleScope.launch(exceptionHandler) {
                BindHomeViewTask(this@MainActivity).run()
                homeView.mSmartRefreshLayout.finishRefresh(true)
            }
        }
        scroll.quweiwenhuake.findViewById<View>(R.id.ll_huanyihuang).setOnClickListener {
            lifecycleScope.launch(exceptionHandler) { loadFunCulture() }
        }
        scroll.videoDiscoveryView.button.setOnClickListener {
            lifecycleScope.launch(exceptionHandler) {
                // A null reply keeps the current videos; the as? cast gives null, and so skips the
                // refresh, until bindData has attached a VideoDiscoveryAdapter.
                val list = launchRequest { HttpClient.instance.getRandomVideoList() } ?: return@launch
                (scroll.videoDiscoveryView.recycler.adapter as? VideoDiscoveryAdapter)?.refreshData(list)
            }
        }
        scroll.simpleImageBanner.setOnItemClickListener { _, item, _ -> clickBanner(item) }
        // The design-data claim button and the floating button both go to WeChat through the same
        // helper.
        scroll.learningView.findViewById<View>(R.id.llDesigndataGet).setOnClickListener {
            lifecycleScope.launch(exceptionHandler) { jumpToWeChat(wxUtil, this@MainActivity) }
        }
        homeView.floatLayout.setOnClickListener {
            lifecycleScope.launch(exceptionHandler) { jumpToWeChat(wxUtil, this@MainActivity) }
        }
        scroll.huodongLayout.findViewById<View>(R.id.ll_more_app).setOnClickListener {
            startActivity(Intent(this, AppListActivity::class.java))
        }
    }

    private fun joinMine() {
        // Gives the settings view a fixed id, so it can be found by R.id.mine_setting.
        mineView.setting.id = R.id.mine_setting
        // The "myCollection" extra chooses what MyCollLikeActivity shows: 0 from this entry, 1
        // from the like entry below.
        mineView.myCollection.setOnClickListener { startActivity(Intent(this, MyCollLikeActivity::class.java).putExtra("myCollection", 0)) }
        mineView.likezan.setOnClickListener { startActivity(Intent(this, MyCollLikeActivity::class.java).putExtra("myCollection", 1)) }
        mineView.learningMaterials.setOnClickListener { startActivity(Intent(this, LearningMaterialsActivity::class.java)) }
        mineView.myLike.setOnClickListener { startActivity(Intent(this, HuodongListActivity::class.java)) }
        mineView.companionSchool.setOnClickListener { startActivity(Intent(this, PromotionActivity::class.java)) }
        mineView.levelTest.setOnClickListener { startActivity(Intent(this, CompletionTestActivity::class.java)) }
        mineView.help.setOnClickListener { startActivity(Intent(this, HelpActivity::class.java)) }
        mineView.keTang.setOnClickListener { lifecycleScope.launch(exceptionHandler) { ThyLoginTask(this@MainActivity).run() } }
        mineView.moreApp.setOnClickListener { startActivity(Intent(this, AppListActivity::class.java)) }
        mineView.share2Friend.setOnClickListener { wxUtil.shareH5toWx() }
        mineView.encourage.setOnClickListener { lifecycleScope.launch(exceptionHandler) { VersionCheckTask(this@MainActivity).run() } }
    }

    /** Fills the home tab from the home page data. */
    suspend fun bindData(homeView: MainActivityHomeView) {
        // A null home-page reply leaves the whole home tab as it was.
        val data = launchRequest { HttpClient.instance.getHomePager() } ?: return
        val scroll = homeView.mainActivityScroll
        with(data.homeStudyCount) {
            scroll.textNum.text = numberOfLearned.toString()
            scroll.textNumSum.text = total.toString()
            scroll.textNow.text = "当前：$pronunciationProperties-$rowName"
            // The bar's maximum is the total, so for example 12 learned out of 46 fills about a
            // quarter of the bar.
            scroll.progressBar.max = total
            scroll.progressBar.progress = numberOfLearned
        }
        // setSource replaces the top banner's items before scrolling starts.
        scroll.simpleImageBanner.setSource(data.bannerList.map { bannerItem(it) }).startScroll()
        bindDesignData(scroll.learningView, data.designDataDO)
        bindFunCultureAndfunLearning(data.funCultureClass, data.funLearning)
        // The training-camp block and its title are made visible only when the reply carries a
        // camp.
        data.spikeTrainingCampVo?.let { camp ->
            scroll.titleView.visibility = View.VISIBLE
            scroll.trainingCampView.visibility = View.VISIBLE
            scroll.trainingCampView.title.text = camp.title
            scroll.trainingCampView.copywritingToll.text = camp.copywritingToll
            scroll.trainingCampView.buttonText.text = camp.buttonCopywriting
            scroll.trainingCampView.joinPeople.text = "${camp.playVolume}人在学"
            scroll.trainingCampView.picture.loadImg(this, camp.imageUrl)
            // zip stops at the shorter list, so with two avatar URLs only icon1 and icon2 get
            // images and icon3 is left as it was.
            listOf(scroll.trainingCampView.icon1, scroll.trainingCampView.icon2, scroll.trainingCampView.icon3)
                .zip(camp.avatar) { icon, url -> scroll.trainingCampView.setIconImage(url, icon) }
            scroll.trainingCampView.setOnClickListener {
                startActivity(Intent(this, WebViewActivity::class.java).putExtra("url", camp.url)
                    .putExtra("title", camp.title).putExtra("buttonText", camp.buttonCopywriting))
            }
        }
        scroll.videoDiscoveryView.recycler.layoutManager = GridLayoutManager(this, 2)
        scroll.videoDiscoveryView.recycler.adapter = VideoDiscoveryAdapter(data.videoDiscoveryList, this)
        // An empty list of bottom banners hides both the activity title and its list.
        val banners = ArrayList(data.homeAllBannerList.map { bannerItem(it) })
        val show = if (banners.isEmpty()) View.GONE else View.VISIBLE
        scroll.huodongTitle.visibility = show
        scroll.huodongLayout.visibility = show
        scroll.huodongLayout.findViewById<RecyclerView>(R.id.rv_huodong).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = BottomBannerAdapter(this@MainActivity, banners).apply {
                // The position indexes the same banners list the adapter was built from.
                setOnItemClickListener { _, _, position -> clickBanner(banners[position]) }
            }
        }
    }

    /** Fills the course tab: the course cards and the culture-class items. */
    private suspend fun bindCourses() {
        // A null reply leaves the course adapter null, which showTab reads as not yet loaded.
        val data = launchRequest { HttpClient.instance.getCourseList() } ?: return
        // The cards scroll sideways in one row, and the items fill a two-column grid.
        courseView.courseCard.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        courseView.courseCard.recycler.adapter = CourseCardRecyclerAdapter(data.courseIntroduction)
        courseView.recycler.layoutManager = GridLayoutManager(this, 2)
        courseView.recycler.adapter = CourseItemRecyclerAdapter(data.items)
    }

    /**
     * Copies a server banner into the banner widget's item type; the id is kept so clicks can be
     * reported.
     */
    private fun bannerItem(banner: Banner) = BannerItem().apply {
        id = banner.id
        imgUrl = banner.imageUrl
        title = banner.title
        buttonText = banner.buttonCopywriting
        webUrl = banner.url
    }

    /** Reports the click, then opens the banner's page; a banner with no page leads to WeChat. */
    private fun clickBanner(item: BannerItem) {
        lifecycleScope.launch(exceptionHandler) {
            // The click is reported first; a page opens only after this call returns.
            sendClickBanner(item.id)
            // Choosing the target: an empty webUrl with 种草 in the title opens PromotionActivity,
            // and any other empty webUrl opens WeChat. The exact value "vote" opens VoteActivity.
            // Any other value loads as a URL in WebViewActivity, with the title, button text and
            // id.
            if (item.webUrl.isEmpty()) {
                if (item.title.contains("种草")) startActivity(Intent(this@MainActivity, PromotionActivity::class.java))
                else jumpToWeChat(wxUtil, this@MainActivity)
            } else if (item.webUrl == "vote") startActivity(Intent(this@MainActivity, VoteActivity::class.java).putExtra("title", item.title))
            else startActivity(Intent(this@MainActivity, WebViewActivity::class.java)
                .putExtra("title", item.title).putExtra("url", item.webUrl)
                .putExtra("buttonText", item.buttonText).putExtra("id", item.id))
        }
    }

    /**
     * Fills the home tab's design-data block: each of the five pictures loads its URL and opens
     * full size in ViewImageActivity when tapped, and each caption goes to the text view with the
     * same index.
     */
    private fun bindDesignData(view: View, bean: DesignDataDOBean) {
        view.findViewById<TextView>(R.id.tvDesigndataTitle).text = bean.title
        val images = listOf(R.id.shImgOne, R.id.shImgTwo, R.id.shImgThree, R.id.shImgFour, R.id.shImgFive)
        val texts = listOf(R.id.textOne, R.id.textTwo, R.id.textThree, R.id.textFour, R.id.textFive)
        listOf(bean.imgOne, bean.imgTwo, bean.imgThree, bean.imgFour, bean.imgFive).forEachIndexed { i, url ->
            view.findViewById<ImageView>(images[i]).apply {
                loadImg(this@MainActivity, url)
                setOnClickListener { startActivity(Intent(this@MainActivity, ViewImageActivity::class.java).putExtra("imageurl", url)) }
            }
        }
        listOf(bean.textOne, bean.textTwo, bean.textThree, bean.textFour, bean.textFive).forEachIndexed { i, text ->
            view.findViewById<TextView>(texts[i]).text = text
        }
        // For example, receiveNum 120 shows 免费领取（120人已领）.
        view.findViewById<TextView>(R.id.shGetData).text = "免费领取（${bean.receiveNum}人已领）"
    }

    /** Shows the two culture classes of the home page's culture-class block. */
    fun bindFunCultureAndfunLearning(funCultureClass: FunCultureClass, funLearning: FunCultureClass) {
        // Each Triple is one class: its data, then the ids of its cover, title and count views,
        // then three avatar slots; the first class uses the A views and the second the B views.
        val qw = homeView.mainActivityScroll.quweiwenhuake
        listOf(
            Triple(funCultureClass, listOf(R.id.ivCoverA, R.id.tvTitleA, R.id.tvNumGet), listOf(R.id.ivItemA, R.id.ivItemB, R.id.ivItemC)),
            Triple(funLearning, listOf(R.id.ivCoverB, R.id.tvTitleB, R.id.tvNumGetB), listOf(R.id.ivItemAB, R.id.ivItemBB, R.id.ivItemCB))
        ).forEach { (bean, ids, avatars) ->
            qw.findViewById<ImageView>(ids[0]).apply {
                loadImg(this@MainActivity, bean.videoImg)
                setOnClickListener { startActivity(Intent(this@MainActivity, InterestClassActivity::class.java).putExtra("id", bean.id)) }
            }
            qw.findViewById<TextView>(ids[1]).text = bean.title
            qw.findViewById<TextView>(ids[2]).text = "${bean.playVolume}人学过"
            // At most three avatars are shown; extra URLs are ignored, and a missing URL leaves
            // its slot untouched.
            avatars.zip(bean.avatar) { id, url -> qw.findViewById<ImageView>(id).loadCircleImg(this, url) }
        }
    }

    /** Reports the device's advertising id for activation. */
    suspend fun saveOaid(oaid: String) {
        // Only delegates; OaidActivateTask does the reporting.
        OaidActivateTask(oaid).run()
    }

    fun initHuaWei() {
        HiAnalyticsTools.enableLog()
        // Logging is turned on for every channel, but collection is enabled only when the app's
        // CHANNEL meta-data is exactly "huawei".
        HiAnalytics.getInstance(this).setAnalyticsEnabled(MetaDataUtils.getMetaDataInApp("CHANNEL") == "huawei")
    }

    /** Shows the next pop-up ad and moves the stored place on, back to the first after the last. */
    suspend fun popDialog() {
        // Nothing is shown when the list can't be fetched or is empty.
        val list = launchRequest { fetchPopList() }
        if (list.isNullOrEmpty()) return
        val popIndex = PopIndexFlow(dataStore.data, this).first()
        // A stored index past the end falls back to the first ad; for example, with 3 ads and a
        // stored 5, ad 0 is shown.
        val pop = list.getOrElse(popIndex) { list[0] }
        // The stored place is written from popIndex and the list before the dialog is shown.
        dataStore.edit { it.updatePopIndex(this, popIndex, list) }
        AdvertisingDialog(this).apply {
            // The dialog is shown first and the image loads into it afterwards;
            // AdvertisingLoadListener receives the load result.
            show()
            Glide.with(view.imageView).load(pop.imageUrl).listener(AdvertisingLoadListener(this)).into(view.imageView)
            view.imageView.setOnClickListener {
                // The dialog closes before leaving: an ad with no URL leads to WeChat, and any
                // other ad opens its page in WebViewActivity.
                dismiss()
                if (pop.url.isEmpty()) lifecycleScope.launch(exceptionHandler) { jumpToWeChat(wxUtil, this@MainActivity) }
                else startActivity(Intent(this@MainActivity, WebViewActivity::class.java).putExtra("title", pop.title)
                    .putExtra("url", pop.url).putExtra("buttonText", pop.buttonCopywriting))
            }
        }
    }

    /** Opens "my classroom" signed in with the classroom token. */
    fun goKt(token: String) {
        // The token goes into the token query parameter of the classroom page's URL.
        startActivity(Intent(this, WebViewActivity::class.java).putExtra("title", "我的课堂")
            .putExtra("url", "https://api.app.example/h5/classroom.html?token=$token"))
    }
}
