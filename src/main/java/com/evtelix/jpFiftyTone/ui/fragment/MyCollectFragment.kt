/*
 * Shows the user's collected videos in a two-column staggered grid with pull-to-refresh and
 * paging. Initial load, refresh and load-more all go through doLoadData, which starts a coroutine
 * that fetches page `offset` and hands the result to bindView. The page counter and mDatas are
 * state shared by those paths. bindView uses the views assigned in initView, so loads must start
 * only after initView has run. Tapping an item passes the list to the player through
 * BigPojoDataHolder, and onResume redraws the positions recorded in the application's opVideoMap.
 */
package com.evtelix.jpFiftyTone.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.evtelix.jpFiftyTone.AApplication
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.activity.VideoListPlayActivity
import com.evtelix.jpFiftyTone.adpater.LoadMoreWaterfallAdapter
import com.evtelix.jpFiftyTone.bean.DataDto
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.VideoListBean
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.utils.BigPojoDataHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch

/**
 * 我的收藏
 *
 */
class MyCollectFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    companion object {
        /**
         * Copies each map entry into the fragment arguments as a string; a null or empty map
         * leaves arguments unset.
         */
        fun newInstance(
            pMap: Map<String, String>? = null
        ): MyCollectFragment = MyCollectFragment().apply {
            if (pMap.isNullOrEmpty().not()) {
                arguments = Bundle().apply {
                    pMap!!.forEach {
                        putString(it.key, it.value)
                    }
                }
            }
        }
    }

    private lateinit var noDataLayout: View
    private lateinit var sl_water: SmartRefreshLayout
    private lateinit var rv_image_content: RecyclerView
    private val mAdapter: LoadMoreWaterfallAdapter by lazy {
        LoadMoreWaterfallAdapter(activity).apply {
            // Stores the current list and the tapped position in the holder before starting the
            // player, so the holder already has them when the activity opens.
            setOnItemClickListener { view, position ->
                BigPojoDataHolder.instance.saveData("VIDEIODATADTO", DataDto(mDatas, position))
                startActivity(Intent(mActivity, VideoListPlayActivity::class.java))
            }
        }
    }

    private val mDatas = ArrayList<VideoListBean>()

    /**
     * Next page number to request; page numbering starts at 1.
     */
    var offset: Int = 1


    override fun rootViewId(): Int {
        return R.layout.fragment_probe_like
    }

    override fun loadData() {
        doLoadData(false)
    }

    private fun doLoadData(loadMore: Boolean) {
        // Uses the host BaseActivity's exception handler, and the coroutine is bound to this
        // fragment's lifecycle.
        lifecycleScope.launch((activity as BaseActivity).exceptionHandler) {
            loadData(loadMore)
        }
    }

    override fun initView(rootView: View) {
        noDataLayout = view?.findViewById<View>(R.id.llnodata)!!
        sl_water = view?.findViewById<SmartRefreshLayout>(R.id.sl_water)!!
        sl_water.setRefreshHeader(ClassicsHeader(mActivity))
        sl_water.setHeaderHeight(60f)
        sl_water.setRefreshFooter(ClassicsFooter(mActivity))
        sl_water.setOnRefreshListener(this)
        sl_water.setOnLoadMoreListener(this)
        // 判断是否可以滚动 如果不可以滚动 上拉将自动加载
        sl_water.setEnableAutoLoadMore(true)
        rv_image_content = view?.findViewById<RecyclerView>(R.id.rv_image_content)!!
        initRecy()
    }

    private fun initRecy() {
        val layoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )

        // With gap handling off, the layout manager does not rebalance columns by itself, so the
        // scroll listener below triggers that.
        layoutManager.gapStrategy =
            StaggeredGridLayoutManager.GAP_HANDLING_NONE

        rv_image_content.apply {
            this@apply.layoutManager = layoutManager
            this@apply.adapter = mAdapter
        }

        // 滚动状态变化时重新分配各列条目
        rv_image_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                layoutManager.invalidateSpanAssignments()
            }
        })
    }

    private suspend fun loadData(loadMore: Boolean) {
        if (!loadMore) {
            // A refresh restarts at page 1. After each non-null response the counter advances, so
            // a refresh loads page 1, then load-more requests pages 2, 3 and so on.
            offset = 1
        }
        launchRequest { HttpClient.instance.getCollect(offset) }?.let {
            bindView(it, loadMore)
            offset++
        } ?: run {
            sl_water.finishRefresh(false)
            sl_water.finishLoadMore(false)
        }
    }

    private fun bindView(beans: List<VideoListBean>?, loadMore: Boolean) {
        // The empty-state view is toggled only on a fresh load, so an empty extra page leaves the
        // grid visible.
        if (loadMore.not()) {
            if (beans.isNullOrEmpty()) {
                noDataLayout.visibility = View.VISIBLE
                sl_water.visibility = View.GONE
            } else {
                noDataLayout.visibility = View.GONE
                sl_water.visibility = View.VISIBLE
            }
        }
        if (!beans.isNullOrEmpty()) {
            if (loadMore.not()) {
                mDatas.clear()
                mDatas.addAll(beans)
                mAdapter.setData(mDatas)
                mAdapter.notifyDataSetChanged()
            } else {
                // New items are appended after the current adapter count, so only the added range
                // is redrawn.
                val start: Int = mAdapter.data.size
                mAdapter.data.addAll(beans)
                mAdapter.notifyItemRangeInserted(start, beans.size);
            }
        } else {
            sl_water.finishRefresh(true)
            sl_water.finishLoadMore(true)
        }
        if (sl_water.isRefreshing) {
            sl_water.finishRefresh(true)
        }
        sl_water.finishLoadMore(true)
        // A page shorter than 20 items marks the end; for example, 12 items shows the no-more-data
        // footer, while 20 allows another load.
        sl_water.setNoMoreData(beans!!.size < 20)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        doLoadData(false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        doLoadData(true)
    }

    override fun onResume() {
        super.onResume()
        // 刷新记录过的条目
        AApplication.app.opVideoMap?.apply {
            // Each stored value is used as an adapter position to redraw. The map is then cleared
            // so the same items are not refreshed again on the next resume.
            for ((key, value) in this) {
                mAdapter.notifyItemChanged(value)
            }
            AApplication.app.opVideoMap!!.clear()
        }
    }


}
