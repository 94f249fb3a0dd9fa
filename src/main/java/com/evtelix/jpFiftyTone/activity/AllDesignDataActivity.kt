/*
 * Shows all design images as one vertical list with one tab per group, and keeps the tabs and the
 * list in sync in both directions. doLoadData fills the tabs, tabTitles and the adapter from a
 * single request. Picking a tab calls moveToPosition, which brings the first item with that name
 * to the top. Scrolling by finger selects the tab that matches the first visible item. curTabIndex
 * and isRecyclerScroll are shared by both directions so that neither one sets off the other.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.tabs.TabLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.click
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.DesignDataBean
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.utils.BaseTabSelectListener
import com.evtelix.jpFiftyTone.utils.WXUtil
import kotlinx.coroutines.launch

/**
 * @content 设计图 全部
 */
class AllDesignDataActivity : BaseActivity() {

    /**
     * True only after a touch on the list; tab selection clears it, so scrolls caused by a tab
     * pick never reselect tabs.
     */
    private var isRecyclerScroll: Boolean = false
    private val mLinearLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }
    private val mAdapter: DesignDataAdapter by lazy { DesignDataAdapter(this) }
    lateinit var designTablayout: TabLayout
    lateinit var llToobarBack: LinearLayout
    lateinit var rvDesignData: RecyclerView

    /**
     * Target saved while an off-screen smoothScrollToPosition runs; canScroll makes the next
     * scroll-state change finish aligning it.
     */
    private var scrollToPosition = 0//目标项
    private var canScroll = false
    private var lastPos = 0
    /**
     * Position of the selected tab, also an index into tabTitles; set before any programmatic
     * select so the tab listener sees no change.
     */
    private var curTabIndex = 0

    val wxUtil by lazy { WXUtil(this) }
    /**
     * Group names in the order their tabs were added, so an index here equals a tab position.
     */
    private var tabTitles = ArrayList<String>()


    /**
     * Reads this app's CHANNEL manifest meta-data; stays the empty string when the package lookup
     * fails.
     */
    private fun getChannel(context: Context): String? {
        var channel: String? = ""
        try {
            val pm: PackageManager = context.packageManager
            val applicationInfo: ApplicationInfo =
                    pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            channel = applicationInfo.metaData.getString("CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return channel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.transparentStatusBar(this)

        setContentView(R.layout.activity_all_design_data)
        designTablayout = findViewById(R.id.designTablayout)
        llToobarBack = findViewById(R.id.llToobarBack)
        rvDesignData = findViewById(R.id.rvDesignData)
        findViewById<TextView>(R.id.toolbar_title).setText(R.string.alldesigndata)

        llToobarBack.click {
            this@AllDesignDataActivity.finish()
        }

        rvDesignData.layoutManager = mLinearLayoutManager
        rvDesignData.adapter = mAdapter

        lifecycleScope.launch { doLoadData() }

        designTablayout.addOnTabSelectedListener(object : BaseTabSelectListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                isRecyclerScroll = false
                // Loading adds tabs before the adapter gets data, so selections fired then stop
                // here; an unchanged index also stops, which keeps a tab selected from onScrolled
                // from moving the list.
                if (mAdapter.data.isNullOrEmpty() || curTabIndex == tab.position) {
                    return
                }
                // 获取当前选中的 TabItem 的文字
                val tabText = tab.text
                val itemIndex = mAdapter.data.indexOfFirst { it.name == tabText }
                if (-1 != itemIndex) {
                    // 跳转到对应的 item
                    curTabIndex = tab.position
                    moveToPosition(mLinearLayoutManager, rvDesignData, itemIndex)
                }
            }
        })
        rvDesignData.setOnTouchListener { _, event ->
            // 跟随手指滚动
            isRecyclerScroll = true
            event.action
            // Returning false leaves the event to the RecyclerView so normal scrolling still
            // happens.
            false
        }
        rvDesignData.addItemDecoration(DesignDataItemDecoration())
        rvDesignData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Second step of an off-screen jump: the target is now visible, so moveToPosition
                // takes its middle branch and aligns it to the top.
                if (canScroll) {
                    canScroll = false
                    moveToPosition(mLinearLayoutManager, recyclerView, scrollToPosition)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (isRecyclerScroll) {
                    // 获取视图中第一个可见的 item 的位置
                    val findFirstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition()
                    if (mAdapter.data.isNotEmpty()) {
                        val name: String? = mAdapter.data[findFirstVisibleItemPosition].name
                        val indexOf = tabTitles.indexOf(name)

                        // Acts only when the first visible item changed and belongs to another
                        // group; setting curTabIndex before select makes onTabSelected return
                        // early instead of scrolling.
                        if (lastPos != findFirstVisibleItemPosition && curTabIndex != indexOf) {
                            if (findFirstVisibleItemPosition > mAdapter.data.size - 1) {
                                return
                            }
                            // 选中 Tab
                            val tabAt = designTablayout.getTabAt(indexOf)
                            curTabIndex = indexOf
                            tabAt?.select()
                        }
                    }
                    lastPos = findFirstVisibleItemPosition
                }
            }
        })
    }

    /**
     * Opens the full image view for one picture; called by the ImageOne to ImageFour click
     * handlers.
     */
    internal fun goToImageView(imgPath: String) {
        val intent = Intent(this, ViewImageActivity::class.java).apply {
            putExtra("imageurl", imgPath)
        }
        startActivity(intent)
    }

    /**
     * A null result leaves tabs and list empty; each group adds one tab and one title and appends
     * its items, so the list holds all items in group order.
     */
    private suspend fun doLoadData() {
        val data = launchRequest({
            HttpClient.instance.getDesignData()
        }, { })
        data?.apply {
            val list = ArrayList<DesignDataBean>()
            forEach {
                val tab = designTablayout.newTab()
                tab.text = it.name
                tabTitles.add(it.name)
                list.addAll(it.list)
                designTablayout.addTab(tab)
            }
            mAdapter.addData(list)
        }
    }

    /**
     * Example with items 3 to 8 visible: target 1 scrolls up until it reaches the top; target 5 is
     * child 5-3=2, scrolled by that child's top offset; target 12 only scrolls into view at the
     * bottom, so it is saved and finished from onScrollStateChanged.
     */
    fun moveToPosition(manager: LinearLayoutManager, mRecyclerView: RecyclerView, position: Int) {
        val firstItem = manager.findFirstVisibleItemPosition()
        val lastItem = manager.findLastVisibleItemPosition()
        if (position <= firstItem) {
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            val movePosition = position - firstItem
            val top = mRecyclerView.getChildAt(movePosition).top
            mRecyclerView.smoothScrollBy(0, top)
        } else {
            mRecyclerView.smoothScrollToPosition(position)
            scrollToPosition = position
            canScroll = true
        }
    }
}
