/*
 * Shows a paged video list in a two-column staggered grid with pull-to-refresh and automatic
 * load-more. A first load or a refresh calls doLoadData(false), and a load-more calls
 * doLoadData(true). doLoadData copies the "videoModule" argument into one shared request and
 * starts a coroutine on the lifecycle scope. That coroutine fetches through launchRequest, then
 * bindView either replaces the list or appends to it and closes the refresh indicators. The
 * request's offset carries paging state from one load to the next. onResume redraws the positions
 * listed in an app-wide map and then empties that map.
 */
package com.evtelix.jpFiftyTone.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.AApplication
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.activity.VideoListPlayActivity
import com.evtelix.jpFiftyTone.adpater.LoadMoreWaterfallAdapter
import com.evtelix.jpFiftyTone.bean.DataDto
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.VideoListBean
import com.evtelix.jpFiftyTone.http.request.VideoListReq
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.utils.BigPojoDataHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.launch

class ProbeItemFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    private val mDatas = arrayListOf<VideoListBean>()

    private lateinit var rv_image_content: RecyclerView
    private lateinit var sl_water: SmartRefreshLayout
    private val mAdapter: LoadMoreWaterfallAdapter by lazy {
        val adapter = LoadMoreWaterfallAdapter(activity)
        // With a token, the whole list and the tapped index are stored under "VIDEIODATADTO"
        // before the player opens; without one, the host activity's onePass is called instead.
        adapter.setOnItemClickListener { itemView, index ->
            if (HttpClient.getInstance().hasToken()) {
                BigPojoDataHolder.getInstance().saveData("VIDEIODATADTO", DataDto(mDatas, index))
                startActivity(Intent(mActivity, VideoListPlayActivity::class.java))
            } else {
                (requireActivity() as BaseActivity).onePass()
            }
        }
        return@lazy adapter
    }

    private val req: VideoListReq by lazy {
        return@lazy VideoListReq().apply {
            // Paging starts at 1 and moves up by one per successful fetch.
            offset = 1
        }
    }


    companion object {
        /**
         * Each map entry becomes a string argument. A null or empty map leaves arguments unset, so
         * doLoadData skips the lookup and videoModule keeps the request's default.
         */
        fun newInstance(pMap: Map<String, String>? = null): ProbeItemFragment {
            val args = ProbeItemFragment()
            if (!pMap.isNullOrEmpty()) {
                val bundle = Bundle()
                pMap.entries.forEach {
                    bundle.putString(it.key, it.value)
                }
                args.arguments = bundle
            }
            return args
        }
    }

    override fun loadData() {
        doLoadData(false)
    }

    private fun doLoadData(loadMore: Boolean) {
        arguments?.let {
            // When arguments exist they must contain "videoModule", otherwise the non-null
            // assertion throws.
            req.videoModule = it.getString("videoModule")!!
        }
        // Exceptions from the fetch go to the host's exceptionHandler, so the host must be a
        // BaseActivity.
        lifecycleScope.launch((activity as BaseActivity).exceptionHandler) {
            loadData(loadMore)
        }
    }

    override fun initView(rootView: View) {
        sl_water = view?.findViewById<SmartRefreshLayout>(R.id.sl_water)!!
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
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rv_image_content.layoutManager = manager
        rv_image_content.adapter = mAdapter

        //滚动状态变化时重新计算瀑布流的列分配
        rv_image_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                manager.invalidateSpanAssignments()
            }
        })
    }

    /**
     * Closes both the header and footer animations. It runs from launchRequest's second callback
     * and after every non-empty bind.
     */
    private fun dissmissRefresh() {
        sl_water.finishRefresh(true)
        sl_water.finishLoadMore(true)
        ToastUtils.showShort("已为你推荐更多个性化内容")
    }



    private suspend fun loadData(loadMore: Boolean) {
        if (!loadMore) {
            // A refresh restarts at page 1. Example: the first load asks for 1 and leaves 2, a
            // load-more asks for 2 and leaves 3, and a pull-to-refresh asks for 1 again.
            req.offset = 1
        }
        val datas = launchRequest({
            return@launchRequest HttpClient.getInstance().getVideoList(req)
        }, {
            dissmissRefresh()
        })
        datas?.run {
            bindView(datas, loadMore)
            // The offset moves only when a list came back, even an empty one, so a null result
            // repeats the same offset next time.
            req.offset = req.offset + 1
        }
    }

    private fun bindView(
        datas: List<VideoListBean>?,
        loadMore: Boolean
    ) {
        if (!datas.isNullOrEmpty()) {
            if (!loadMore) {
                //刷新或第一次进入的数据处理
                mDatas.clear()
                mDatas.addAll(datas)
                mAdapter.setData(mDatas)
                mAdapter.notifyDataSetChanged()
            } else {
                //底部加载的数据处理
                val positionStart = mAdapter.data.size
                mAdapter.data.addAll(datas)
                mAdapter.notifyItemRangeInserted(positionStart, datas.size)
            }
            dissmissRefresh()
        }
        if (sl_water.isRefreshing) {
            sl_water.finishRefresh(true)
        }
        sl_water.finishLoadMore(true)
        // A page shorter than req.limit marks the end. Example: limit 20 and 12 received means the
        // footer stops loading more.
        sl_water.setNoMoreData(datas!!.size < req.limit)

    }

    override fun rootViewId(): Int = R.layout.fragment_probe_item

    override fun onRefresh(refreshLayout: RefreshLayout) {
        doLoadData(false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        doLoadData(true)
    }

    override fun onResume() {
        super.onResume()
        val opVideoMap = AApplication.app.opVideoMap
        if (!opVideoMap.isNullOrEmpty()) {
            // The map's values are used as adapter positions. Its keys are not read here.
            opVideoMap.forEach {
                mAdapter.notifyItemChanged(it.value)
            }
            //重新绘制后要清空map
            AApplication.app.opVideoMap.clear()
        }
    }


}
