/*
 * Shows the user's liked videos in a two-column staggered grid, with pull-to-refresh and automatic
 * load-more driven by a page counter. Both gestures and the initial load go through doLoadData,
 * which runs the suspending loadData on the fragment's lifecycle scope; a non-null response goes
 * to bindView, which either replaces the list or appends a page and then settles the refresh
 * layout's state. mDatas is shared between binding and the item click handler, which hands the
 * whole list and the tapped position to the player screen. On resume, positions recorded in the
 * application's opVideoMap are redrawn and the map is emptied.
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

class MyLikeFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    companion object {
        /**
         * Each map entry becomes a string argument; a null or empty map leaves the fragment with
         * no arguments bundle at all.
         */
        fun newInstance(pMap: Map<String, String>? = null): MyLikeFragment {
            val fragment = MyLikeFragment()
            if (!pMap.isNullOrEmpty()) {
                val bundle = Bundle()
                for ((key, value) in pMap) {
                    bundle.putString(key, value)
                }
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    override fun rootViewId(): Int {
        return R.layout.fragment_probe_like
    }

    private lateinit var noDataLayout: View
    private lateinit var rv_image_content: RecyclerView
    private val mDatas = ArrayList<VideoListBean>()
    private lateinit var sl_water: SmartRefreshLayout

    override fun loadData() {
        doLoadData(false)
    }

    private fun doLoadData(loadMore: Boolean) {
        // The coroutine is cancelled with the fragment's lifecycle, and failures go to the host
        // activity's handler, so the host must be a BaseActivity or the cast throws.
        lifecycleScope.launch((activity as BaseActivity).exceptionHandler) {
            loadData(loadMore)
        }
    }

    override fun initView(rootView: View) {
        sl_water = view?.findViewById<SmartRefreshLayout>(R.id.sl_water)!!
        noDataLayout = view?.findViewById<View>(R.id.llnodata)!!
        sl_water.setRefreshHeader(ClassicsHeader(mActivity))
        sl_water.setHeaderHeight(60f)
        sl_water.setRefreshFooter(ClassicsFooter(mActivity))
        sl_water.setOnRefreshListener(this)
        sl_water.setOnLoadMoreListener(this)
        sl_water.setEnableAutoLoadMore(true)
        rv_image_content = view?.findViewById<RecyclerView>(R.id.rv_image_content)!!
        initRecy()
    }

    private fun initRecy() {
        // Two vertical columns with gap handling off; spans are instead reassigned on every
        // scroll-state change below.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
        rv_image_content.layoutManager = manager
        rv_image_content.adapter = mAdapter
        rv_image_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Re-layout spans so the staggered grid does not leave gaps after scrolling
                manager.invalidateSpanAssignments()
            }
        })
    }

    /**
     * Next page to request, starting at 1: a refresh loads page 1 and leaves 2, so the following
     * load-more asks for page 2.
     */
    var offset = 1

    private suspend fun loadData(loadMore: Boolean) {
        if (!loadMore) {
            // Refresh always restarts from page 1, discarding earlier paging progress.
            offset = 1
        }
        val data = launchRequest {
            HttpClient.getInstance().getLike(offset)
        }
        if (data != null) {
            bindView(data, loadMore)
            // Advances only after a response, so a failed load-more retries the same page.
            offset++
        } else {
            // A null response ends whichever animation is running, marked as failed.
            sl_water.finishRefresh(false)
            sl_water.finishLoadMore(false)
        }
    }

    private val mAdapter: LoadMoreWaterfallAdapter by lazy {
        LoadMoreWaterfallAdapter(activity).apply {
            setOnItemClickListener { itemView, position ->
                BigPojoDataHolder.getInstance().saveData("VIDEIODATADTO", DataDto(mDatas, position))
                startActivity(Intent(mActivity, VideoListPlayActivity::class.java))
            }
        }
    }

    private fun bindView(beans: List<VideoListBean>?, loadMore: Boolean) {
        // Empty-state switching happens only for a first page; an empty load-more keeps the
        // existing grid visible.
        if (!loadMore) {
            if (beans.isNullOrEmpty()) {
                noDataLayout.visibility = View.VISIBLE
                sl_water.visibility = View.GONE
            } else {
                noDataLayout.visibility = View.GONE
                sl_water.visibility = View.VISIBLE
            }
        }
        if (!beans.isNullOrEmpty()) {
            if (!loadMore) {
                mDatas.clear()
                mDatas.addAll(beans)
                mAdapter.data = mDatas
                mAdapter.notifyDataSetChanged()
            } else {
                // Appended items are announced as a range starting at the old size, e.g. 20
                // existing plus 20 new inserts positions 20 to 39.
                val size = mAdapter.data.size
                mAdapter.data.addAll(beans)
                mAdapter.notifyItemRangeInserted(size, beans.size)
            }
        } else {
            sl_water.finishRefresh(true)
            sl_water.finishLoadMore(true)
        }

        if (sl_water.isRefreshing) {
            sl_water.finishRefresh(true)
        }
        sl_water.finishLoadMore(true)
        // Pages hold up to 20 items, so a shorter page, e.g. 15, marks the end and stops further
        // load-more.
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
        val op = AApplication.app.opVideoMap
        if (!op.isNullOrEmpty()) {
            // Only the values are used, as adapter positions to redraw; the map is cleared
            // afterwards so each change is applied once.
            for ((key, value) in op) {
                mAdapter.notifyItemChanged(value)
            }
            AApplication.app.opVideoMap.clear()
        }
    }
}
