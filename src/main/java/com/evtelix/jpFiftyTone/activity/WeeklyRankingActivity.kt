/*
 * Shows a paged leaderboard in a RecyclerView, plus a header row with the current user's own rank,
 * name, score and avatar. onCreate binds the views and wires the toolbar, then calls doLoadData
 * for the first page and again each time the adapter's load-more module fires. Every page request
 * reuses the single req object, whose pageNum only advances after a full page arrives. Each
 * response appends its list to the adapter and refreshes the user's header row through
 * setMyRanking.
 */
package com.evtelix.jpFiftyTone.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.loadImg
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.RankingBean
import com.evtelix.jpFiftyTone.http.request.VoteReq
import com.evtelix.jpFiftyTone.http.response.RankingResp
import com.evtelix.jpFiftyTone.ui.dialog.RuleDescriptionDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.coroutines.launch

class WeeklyRankingActivity : BaseActivity() {
    /**
     * Built lazily on the first tap of the toolbar's right text, then reused for every later tap.
     */
    private val mRuleDescriptionDialog by lazy { RuleDescriptionDialog.Builder(this).create() }
    private lateinit var llToobarBack: LinearLayout
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarRight: TextView
    private lateinit var mrvWeekRanking: RecyclerView
    private lateinit var tvPaimingBtn: TextView
    private lateinit var tvmyNum: TextView
    private lateinit var myName: TextView
    private lateinit var myScore: TextView
    private lateinit var myivHead: ImageView
    private lateinit var ivAn: ImageView


    /**
     * One request object shared by every page load; doLoadData changes pageNum, and pageSize is
     * also the threshold that marks the last page.
     */
    internal val req by lazy {
        VoteReq().apply {
            pageNum = 1
            pageSize = 20
            id = 1
        }
    }


    /**
     * Implementing LoadMoreModule is what makes mAdapter.loadMoreModule available for the
     * end-of-list listener set in onCreate.
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<RankingBean, BaseViewHolder>(R.layout.item_weekly_ranking), LoadMoreModule {

            override fun convert(holder: BaseViewHolder, item: RankingBean) {
                holder.setText(R.id.tvNum, item.num.toString())
                holder.setText(R.id.tvscore, item.score.toString() + "分")
                holder.setText(R.id.tvusername, "" + item.username)
                loadImg(holder.getView(R.id.ivHead), this@WeeklyRankingActivity, item.avatar)
                holder.setText(R.id.tvanswerTime, parseDuration(item.answerTime))
                val view: ImageView = holder.getView(R.id.ivRt)
                // Visibility is set in every branch because holders are recycled, so a row beyond
                // rank 3 must hide a medal left over from an earlier bind.
                when (item.num) {
                    1 -> {
                        view.visibility = View.VISIBLE
                        holder.setImageResource(R.id.ivRt, R.mipmap.icon_test_no1)
                    }
                    2 -> {
                        view.visibility = View.VISIBLE
                        holder.setImageResource(R.id.ivRt, R.mipmap.icon_test_no2)

                    }
                    3 -> {
                        view.visibility = View.VISIBLE
                        holder.setImageResource(R.id.ivRt, R.mipmap.icon_test_no3)

                    }
                    else -> {
                        view.visibility = View.GONE
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(R.layout.activity_weekly_ranking)
        llToobarBack = findViewById(R.id.llToobarBack)
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarRight = findViewById(R.id.toolbar_right)
        mrvWeekRanking = findViewById(R.id.rvWeekRanking)
        toolbarTitle.text = "排行榜"
        toolbarRight.visibility = View.VISIBLE
        tvPaimingBtn = findViewById(R.id.tvPaimingBtn)
        tvmyNum = findViewById(R.id.tvmyNum)
        myName = findViewById(R.id.myName)
        myScore = findViewById(R.id.myScore)
        myivHead = findViewById(R.id.myivHead)
        ivAn = findViewById(R.id.iv_week_bg)

        toolbarRight.setTypeface(Typeface.DEFAULT_BOLD)
        toolbarRight.text = "规则说明"
        llToobarBack.setOnClickListener { finish() }
        toolbarRight.setOnClickListener {
            mRuleDescriptionDialog.show()
        }
        mrvWeekRanking.adapter = mAdapter
        doLoadData(false)
        // Fires when the list is scrolled to its end and fetches the next page with the current
        // req.pageNum.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            doLoadData(true)
        }
    }

    private fun doLoadData(loadMore: Boolean) {
        // A fresh load restarts at page 1, while a load-more keeps the pageNum that was already
        // advanced after the previous full page.
        if (!loadMore) req.pageNum = 1
        lifecycleScope.launch {
            val resp = launchRequest<RankingResp>({
                HttpClient.getInstance().doRanking(req)
            }) {

            }
            // On a null response nothing is appended and the load-more state is left unchanged.
            resp?.let {
                val list = it.list
                val rankingDO = it.rankingDO
                if(rankingDO!=null){
                   setMyRanking(rankingDO.num,rankingDO.username, "" +rankingDO.score,rankingDO.avatar)
                }
                mAdapter.addData(list)
                // With pageSize 20, a page of 13 items ends paging, while 20 items completes this
                // load and moves pageNum to the next page.
                if (list.size < req.pageSize) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    mAdapter.loadMoreModule.loadMoreComplete()
                    req.pageNum++
                }
            }
        }
    }


    /**
     * Fills the header row with the current user's rank, name, score and avatar.
     */
    private fun setMyRanking(num: Int, mNickname: String, score: String, avatar: String) {
        // A rank of 0 shows "--" and sets only the name, so the score and button text keep
        // whatever they already held.
        if (num == 0) {
            tvmyNum.text = "--"

            myName.text = mNickname
        } else {
            // Caps the displayed rank, so 150 shows "99+" and 7 shows "7".
            if (num >= 100) {
                tvmyNum.text = "99+"

            } else tvmyNum.text = "" + num
            myName.text = mNickname
            myScore.text = score + "分"
            tvPaimingBtn.text = "我的排名"
        }

        loadImg(myivHead, this, avatar)
    }


    /**
     * Millisecond sizes of an hour, a minute and a second, used by parseDuration.
     */
    val HOUR = 60 * 60 * 1000
    val MIN = 60 * 1000
    val SEC = 1000

    // Formats a duration in milliseconds as mm:ss, or HH:mm:ss once it reaches an hour
    fun parseDuration(answerTime: Long): String {
        // For 3,725,000 ms: hours = 1, min = 125,000 / 60,000 = 2, sec = 5,000 / 1,000 = 5, giving
        // "01:02:05"; 125,000 ms gives "02:05".
        val hours = answerTime / HOUR
        val min = answerTime % HOUR / MIN
        val sec = answerTime % MIN / SEC
        return if (hours == 0L) {
            "%02d:%02d".format(min, sec)
        } else
            "%02d:%02d:%02d".format(hours, min, sec)
    }
}
