/*
 * Shows a two-column, paged grid of vote entries under a header image sized to the screen width,
 * plus a button that calls WXUtil.jump2WX. onCreate reads the toolbar title from the "title"
 * extra, wires the views in initView, then initData requests page one. doLoadData sends the shared
 * req through HttpClient.getVote. The first non-null response is kept in mVoteResp, which sets the
 * root background and which VoteAdapter reads for button text, colours and vote state. It is
 * assigned before bindView adds any items, so cells always bind after it exists.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.click
import com.evtelix.jpFiftyTone.dp
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.bean.VoteBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.request.VoteReq
import com.evtelix.jpFiftyTone.http.response.VoteResp
import com.evtelix.jpFiftyTone.utils.WXUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.coroutines.launch

class VoteActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {
    private lateinit var srVote: SmartRefreshLayout
    private lateinit var ll_root: LinearLayout
    private lateinit var llToobarBack: LinearLayout
    private lateinit var toolbar_title: TextView
    lateinit var btnCan: TextView
    private lateinit var rvVote: RecyclerView
    private lateinit var ivVoteBg: ImageView

    val imgUrl = "https://api.sample-host.example/serverImg/voteHeader.png"
    private var title: String? = ""

    private val SPAN_COUNT = 2
    private val mAdapter: VoteAdapter by lazy { VoteAdapter(this@VoteActivity) }
    /**
     * Single request object shared by every load. pageNum is reset to 1 for a fresh load and
     * incremented after each non-null response, so the first call fetches page 1 and the next
     * load-more fetches page 2.
     */
    private val req: VoteReq by lazy {
        VoteReq().also {
            it.pageNum = 1
            it.pageSize = 20
            it.id = 1
        }
    }

    private  val wxUtil: WXUtil by lazy {
        WXUtil(this@VoteActivity)
    }

    /**
     * Assigned only from the first non-null response and not replaced afterwards. VoteAdapter sets
     * isVote on it after a vote, so later pages do not overwrite that local state.
     */
    var mVoteResp: VoteResp? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(R.layout.activity_vote)
        title = intent.getStringExtra("title")
        initView()

        llToobarBack.click { finish() }
        initData()


    }

    private fun initView() {
        btnCan=findViewById(R.id.btnCan)
        btnCan.click {
            lifecycleScope.launch {
                wxUtil.jump2WX(this@VoteActivity)
            }

        }
        srVote = findViewById(R.id.srVote)
        ll_root = findViewById(R.id.ll_root)
        srVote.setRefreshHeader(ClassicsHeader(this))
        srVote.setHeaderHeight(60f)
        srVote.setRefreshFooter(ClassicsFooter(this))
        srVote.setOnRefreshListener(this)
        srVote.setOnLoadMoreListener(this)
        // Pull-down refresh is off, so pages come only from initData and from automatic load-more
        // at the bottom of the list.
        srVote.setEnableRefresh(false)
        srVote.setEnableAutoLoadMore(true)
        srVote.setEnableLoadMore(true)
        llToobarBack = findViewById(R.id.llToobarBack)
        toolbar_title = findViewById(R.id.toolbar_title)
        toolbar_title.setText(title)
        rvVote = findViewById(R.id.rvVote)
        ivVoteBg = findViewById(R.id.ivVoteBg)
        Glide.with(this).asBitmap() // 强制指定加载静态图
            .load(imgUrl).into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    val width = resource.width
                    val height = resource.height
                    val screenWidth = ScreenUtils.getScreenWidth()
                    // Scales the bitmap to the screen width while keeping its aspect ratio, e.g. a
                    // 750x400 image on a 1080 px screen gives 1080*400/750 = 576 px; multiplying
                    // before the integer division keeps precision.
                    val viewHeight = (screenWidth * height / width)
                    // 获取原布局参数
                    val params = ivVoteBg.getLayoutParams()
                    params.height = viewHeight // 设置新高度
                    params.width = screenWidth
                    ivVoteBg.setLayoutParams(params) // 应用修改后的布局参数
                    ivVoteBg.setImageBitmap(resource)
                }
            })
        (rvVote.getItemAnimator() as DefaultItemAnimator).setSupportsChangeAnimations(false)
        // Change animations are disabled just above so notifyItemChanged after a vote redraws the
        // cell without a crossfade. SPAN_COUNT here must match the one used by the item decoration
        // below.
        rvVote.setLayoutManager(GridLayoutManager(this, SPAN_COUNT, RecyclerView.VERTICAL, false))
        mAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(this@VoteActivity,FullWebViewActivity::class.java).apply {
                    putExtra("url", mAdapter.data[position].video)
                }
            )
        }
        rvVote.setAdapter(mAdapter)
        rvVote.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                // Even positions form the left column and get no left inset; odd positions get a
                // 6.5 dp gap, e.g. position 3 gives 3 % 2 = 1, right column. Every item gets 13 dp
                // below it.
                if (itemPosition % SPAN_COUNT == 0) { // 奇数项（左列）
                    outRect.left = 0 // 左边无间距
                } else { // 偶数项（右列）
                    outRect.left = SizeUtils.dp2px(6.5f)
                }
                outRect.bottom = 13.dp
            }
        })
    }

    private fun initData() {
        doLoadData(false)
    }

    /**
     * isLoadMore false restarts at page 1, and bindView then replaces the list instead of
     * appending to it.
     */
    private fun doLoadData(isLoadMore: Boolean) {
        if (!isLoadMore) {
            this.req.pageNum = 1
        }
        lifecycleScope.launch {
            var result = launchRequest({
                HttpClient.getInstance().getVote(req)
            }, {
                dissmissRefresh()
            })
            // A null result leaves pageNum unchanged, so the next load-more asks for the same page
            // again.
            result?.also { resp ->
                if (mVoteResp == null) {
                    mVoteResp = resp
                    ll_root.setBackgroundColor(Color.parseColor(mVoteResp!!.bgColor))
                }
                bindView(resp.list, isLoadMore)
                req.pageNum += 1
            }
        }


    }

    override fun onRefresh(p0: RefreshLayout) {
        doLoadData(false)
    }

    override fun onLoadMore(p0: RefreshLayout) {
        doLoadData(true)
    }

    private fun dissmissRefresh() {
        this.srVote.finishRefresh(true)
        this.srVote.finishLoadMore(true)
    }

    /**
     * A null or empty list leaves the adapter untouched, while a non-empty one replaces (fresh
     * load) or extends (load-more) its data; the load-more indicator is finished in every case.
     */
    private fun bindView(list: MutableList<VoteBean>?, isLoadMore: Boolean) {
        list?.let {
            if (it.isEmpty()) {
                return@let
            }
            if (!isLoadMore) {
                this.mAdapter.data.clear()
                this.mAdapter.addData(it)
            } else {
                this.mAdapter.addData(it)
            }
            dissmissRefresh()
        }

        if (this.srVote.isRefreshing) {
            this.srVote.finishRefresh(true)
        }
        this.srVote.finishLoadMore(true)
        // A short page ends paging: with pageSize 20, a null list or a page of 13 items sets no
        // more data, while exactly 20 keeps load-more on, so one further request follows a final
        // full page.
        this.srVote.setNoMoreData(list == null || list.size < req.pageSize)

    }

    private fun goToPlayVideo(imgPath: String) {
    }
}
