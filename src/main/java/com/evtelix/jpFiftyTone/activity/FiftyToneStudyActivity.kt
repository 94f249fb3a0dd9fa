/*
 * Shows a study screen whose tabs and pages come from a list fetched with the intent's
 * "rowProperties" value, one fragment per item, with the same two audio players handed to every
 * fragment. onCreate reads two first-run flags from preferences, builds the view, then in a
 * coroutine loads the list, binds the pager and tab strip, and wires the share and exit buttons.
 * The selected page's id is kept in a field so share links point at the current item. onResume
 * refetches the list to recolor tabs, and the pause and destroy callbacks pause and release both
 * players.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bindFragment
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.customView.FiftyToneStudyFragment
import com.evtelix.jpFiftyTone.customView.FiftyToneTopBarSelect
import com.evtelix.jpFiftyTone.customView.ShareBottomSheetDialog
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.ui.FiftyToneStudyMainView
import com.evtelix.jpFiftyTone.utils.LoadingDialog
import com.evtelix.jpFiftyTone.utils.MyPlayer
import com.evtelix.jpFiftyTone.utils.SharedPreferencesHelper
import com.evtelix.jpFiftyTone.utils.WXUtil

import kotlinx.coroutines.launch

/**
 *  复习学习
 * */
class FiftyToneStudyActivity : BaseActivity() {

    /**
     * Created on first use, so the dialog and its loading message are built only when the
     * coroutine in onCreate shows it.
     */
    val mLoadingDialog: LoadingDialog by lazy {
        LoadingDialog(this).apply { setMessage(mContext.getString(R.string.str_loading)) }
    }
    /**
     * Base page for sharing; the current item id is appended as an "id" query parameter when a
     * share icon is tapped.
     */
    val url: String = "https://api.kana-lessons.example/h5/study.html"
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper
    /**
     * Holds "1" until the tab-strip hint bubble has been dismissed once, after which preferences
     * hold "0"; read once in onCreate, so a dismissal only takes effect on the next launch.
     */
    var isFirst: String = "1"
    var isFirstFiftyToneStudyFragment: String = "1"
    /**
     * Limits the corner hint to one showing per activity instance, even while the stored flag is
     * still "1".
     */
    var showRightFlagEd: Boolean = false
    /**
     * Both players are lazy and shared by all fragments; onPause touching them will create them if
     * no fragment has yet.
     */
    val play1 by lazy {
        MyPlayer(this)
    }
    val play2 by lazy {
        MyPlayer(this)
    }

    /**
     * Stays 0 until a page is selected, then tracks that page's item id for the share links.
     */
    var id: Int = 0

    lateinit var rowProperties: String

    lateinit var view: FiftyToneStudyMainView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferencesHelper = SharedPreferencesHelper(this, "umeng")

        isFirst = sharedPreferencesHelper.getSharedPreference(
            "FiftyToneStudyActivity",
            "1"
        ) as String

        isFirstFiftyToneStudyFragment = sharedPreferencesHelper.getSharedPreference(
            "FiftyToneStudyFragment",
            "1"
        ) as String
        view = FiftyToneStudyMainView(this)

        setContentView(view)
        // lifecycleScope runs on the immediate main dispatcher, so everything before the first
        // suspension, including the rowProperties assignment, happens synchronously inside
        // onCreate, which is why onResume can read the lateinit field.
        lifecycleScope.launch(exceptionHandler) {

            mLoadingDialog.show()
            // The intent must carry "rowProperties"; the !! throws when it is missing, and that
            // exception goes to exceptionHandler.
            rowProperties = intent.getStringExtra("rowProperties")!!
            val title = intent.getStringExtra("title")
            val list =
                launchRequest { HttpClient.getInstance().getStudyInfo(rowProperties) }
            // On a null list the title and pager stay empty, but the share and exit buttons below
            // are still wired.
            list?.let {
                view.title.text = title
                // Deferred with post so the pager and tabs are bound after the pager has been
                // attached and laid out.
                view.viewPager.post {
                    val fragments = arrayListOf<FiftyToneStudyFragment>()
                    it.forEach { item ->
                        fragments.add(
                            FiftyToneStudyFragment.newInstance(
                                item,
                                play1, play2
                            )
                        )
                    }
                    view.viewPager.bindFragment(
                        supportFragmentManager,
                        lifecycle,
                        fragments
                    )
                    view.viewPager.registerOnPageChangeCallback(object :
                        ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            // Maps the pager position back to the fetched list, so positions and
                            // list indexes must stay in step.
                            id = it[position].id
                        }
                    })

                    // Tab colors come from each item's status: "1" gets the highlight color,
                    // anything else the default text color, both for the custom view and for its
                    // inner text.
                    TabLayoutMediator(view.topBar, view.viewPager) { tab, position ->

                        val title =
                            FiftyToneTopBarSelect(
                                this@FiftyToneStudyActivity,
                                if (it[position].status == "1") ResourcesCompat.getColor(
                                    resources,
                                    R.color.color_FF7565EE,
                                    resources.newTheme()
                                ) else ResourcesCompat.getColor(
                                    resources,
                                    R.color.fifty_tone_home_text,
                                    resources.newTheme()
                                )
                            )
                        title.setText(it[position].word)
                        if (it[position].status == "1") {
                            title.text.setTextColor(
                                ResourcesCompat.getColor(
                                    title.resources,
                                    R.color.color_FF7565EE,
                                    title.resources.newTheme()
                                )
                            )
                        } else {
                            title.text.setTextColor(
                                ResourcesCompat.getColor(
                                    title.resources,
                                    R.color.fifty_tone_home_text,
                                    title.resources.newTheme()
                                )
                            )
                        }

                        title.view.visibility = View.INVISIBLE
                        ViewCompat.setPaddingRelative(title, 0, 0, 0, 0)
                        tab.customView = title
                    }.attach()

                    // Shows the tab-strip hint only on the first launch; dismissing it writes "0"
                    // to preferences.
                    if ("1" == isFirst) {
                        showPopUp(view.topBar)
                    }
                }
            }
            val shareBottomSheetDialog = ShareBottomSheetDialog(this@FiftyToneStudyActivity)
            val wxUtil = WXUtil(this@FiftyToneStudyActivity)
            val bottomSheetView = shareBottomSheetDialog.view

            bottomSheetView.weChatFriendIcon.setOnClickListener {
                // The second argument picks the share target: 1 for the friend icon, 2 for the
                // moments icon.
                wxUtil.shareH5toWx(url + "?id=" + id, 1)
            }
            bottomSheetView.weChatMomentIcon.setOnClickListener {
                wxUtil.shareH5toWx(url + "?id=" + id, 2)
            }

            view.share.setOnClickListener {
                shareBottomSheetDialog.show()
            }
            view.exit.setOnClickListener {
                finish()
            }
        }
    }


    /**
     * Walks the tab strip (the TabLayout's first child) and every direct child of each tab view,
     * setting each TextView to 50 sp.
     */
    fun changeText(view: TabLayout) {
        val slidingTabStrip = view.getChildAt(0) as ViewGroup
        for (i in 0 until slidingTabStrip.childCount) {
            val tabView: View = slidingTabStrip.getChildAt(i)
            val tabViewChildCount = (slidingTabStrip.getChildAt(i) as ViewGroup).childCount
            for (j in 0 until tabViewChildCount) {
                val tabViewChild = (tabView as ViewGroup).getChildAt(j)
                if (tabViewChild is TextView) {
                    tabViewChild
                        .setTextSize(50f)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Refetches the list on each resume and highlights tabs whose status is now "1"; tabs are
        // only switched to the highlight color here, never back. If the tabs have not been built
        // yet, getTabAt returns null and the item is skipped.
        lifecycleScope.launch {
            val list =
                launchRequest { HttpClient.getInstance().getStudyInfo(rowProperties) }
            list?.let {  item->
                item.forEachIndexed { index, studyInfoBeanItem ->
                    if (studyInfoBeanItem.status == "1") {
                        view.topBar.getTabAt(index)?.customView?.let {
                            (it as FiftyToneTopBarSelect).color = ResourcesCompat.getColor(it.resources, R.color.color_FF7565EE, it.resources.newTheme())
                        }
                    }
                }
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // Pauses both shared players so no audio keeps playing while the screen is in the
        // background.
        play1.pause()
        play2.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the players once the activity is gone; they are not reused after this.
        play1.release()
        play2.release()
    }


    /**
     * 弹pop
     */
    private fun showPopUp(v: View) {
        ///1  引入布局
        val popUp = layoutInflater.inflate(R.layout.numberdate_bubble, null)
        // The layout is inflated without a parent, so the bubble is sized by its own content.
        popUp.findViewById<TextView>(R.id.tv).text = "掌握后会变颜色哦💪"
        // //2声明
        ///获得实例
        val popupWindow = PopupWindow(popUp, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Focusable together with outside touches lets a tap anywhere else dismiss the bubble,
        // which triggers the dismiss listener.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true   //是否点击外围其他地方消失
        popupWindow.setOnDismissListener {
            //关闭时间
            sharedPreferencesHelper.put("FiftyToneStudyActivity", "0")
        }
        /////1  显示  ，相对于Anchor_view的位置显示
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // Measuring before showing gives measuredHeight, needed to place the bubble above the
        // anchor. Example: anchor at (40, 200), screen width 1080, bubble height 120 gives x = 40
        // - 270 - getDp(10) and y = 200 - 120 - getDp(50).
        popUp.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popupWindow.showAtLocation(
            v,
            Gravity.NO_GRAVITY,
            location[0] - ScreenUtils.getScreenWidth() / 4 - getDp(10),
            location[1] - popUp.measuredHeight - getDp(50)
        )
    }


    /**
     * 弹pop  弹出右上角的标志
     */
    fun showPop2RightCard(v: View) {
        // Uses the flag read in onCreate, so a dismissal during this session does not block the
        // bubble until the next launch; showRightFlagEd covers the current session.
        if ("1" == isFirstFiftyToneStudyFragment) {
            ///1  引入布局
            if(!showRightFlagEd){
                val popUp = layoutInflater.inflate(R.layout.fg_study_bubble, null)
                // //2声明
                ///获得实例
                val popupWindow = PopupWindow(popUp, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                popupWindow.isFocusable = true
                popupWindow.isOutsideTouchable = true   //是否点击外围其他地方消失
                popupWindow.setOnDismissListener {
                    //关闭时间
                    sharedPreferencesHelper.put("FiftyToneStudyFragment", "0")
                }
                /////1  显示  ，相对于Anchor_view的位置显示
                val location = IntArray(2)
                v.getLocationOnScreen(location)
                // Offsets from the anchor by half the screen width plus getDp(20) to the right and
                // a third of the screen height plus getDp(78) downward.
                popupWindow.showAtLocation(
                    v,
                    Gravity.NO_GRAVITY,
                    location[0] + ScreenUtils.getScreenWidth() / 2 + getDp(20),
                    location[1] + ScreenUtils.getScreenHeight() / 3 + getDp(78)
                )
                // Set after showing so later calls in this activity instance skip the bubble.
                showRightFlagEd=true
            }

        }

    }


}
