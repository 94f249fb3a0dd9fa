/*
 * Shows a list of videos handed over through BigPojoDataHolder as a full-screen, vertically paging
 * player, starting at the given index. The paging layout manager drives playback: it starts the
 * player when paging is set up and on each new page, and stops all players when the current page
 * is released; onPause also stops everything. Like, unlike and collect taps run network requests
 * in lifecycleScope and, on success, update the item, its holder's views and selMap. The "not
 * interested" tap opens a report dialog whose choices open the report screen or go to the
 * presenter. On finish, selMap is handed to the application object.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.AApplication
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.adpater.VideoPlayAdapter
import com.evtelix.jpFiftyTone.bean.DataDto
import com.evtelix.jpFiftyTone.customView.FloatingTip
import com.evtelix.jpFiftyTone.customView.MyJzvdStdTiktok
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.VideoListBean
import com.evtelix.jpFiftyTone.launchMsgRequest
import com.evtelix.jpFiftyTone.listeners.MyMsgHttpCallBack
import com.evtelix.jpFiftyTone.mvp.VideoListPlayPresenter
import com.evtelix.jpFiftyTone.mvp.VideoListPlayView
import com.evtelix.jpFiftyTone.ui.dialog.ReportingDlg
import com.evtelix.jpFiftyTone.utils.BigPojoDataHolder
import com.evtelix.jpFiftyTone.utils.WXUtil
import com.evtelix.jpFiftyTone.widgets.tiktok.OnViewPagerListener
import com.evtelix.jpFiftyTone.widgets.tiktok.ViewPagerLayoutManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoListPlayActivity :BaseActivity(),VideoListPlayView {

    /**
     * Replaced in onCreate by the holder's item list, before the lazy adapter is created and takes
     * it.
     */
    private var mVideoDatas: ArrayList<VideoListBean> = ArrayList<VideoListBean>()

    private val wxUtil: WXUtil by lazy {
        WXUtil(this)
    }

    /**
     * Null when the holder has no entry or it is not a DataDto; the list then stays empty and
     * curPostion stays 0.
     */
    private var mVideoDto: DataDto<*>? = null
    private var videFrom: String? = null
    /**
     * Index of the page that is playing. It starts at the DTO's itemIndex and is updated in
     * onPageSelected, and the page callbacks compare against it.
     */
    var curPostion =0
    private var recyclerView: RecyclerView? = null
    private val mVideoListPlayPresenter: VideoListPlayPresenter by lazy {
        VideoListPlayPresenter(
            this, this
        )
    }

    /**
     * Maps a video id string to its list position for each video whose like or collect state
     * changed here. A repeated id overwrites its entry, so the last position wins.
     */
    val selMap = HashMap<String, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature and the window flags are set before super.onCreate and
        // setContentView, because a window feature cannot be requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        videFrom = intent.getStringExtra("VIDEPLAYFROM")
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        super.onCreate(savedInstanceState)
        // The list and start index must be read before initView, because the lazy adapter and
        // layout manager read mVideoDatas and curPostion when they are first accessed there. The
        // cast throws if item is not an ArrayList.
        mVideoDto = BigPojoDataHolder.getInstance().getData("VIDEIODATADTO") as? DataDto<*>
        mVideoDto?.let { mVideoDatas = it.item as ArrayList<VideoListBean>
        curPostion =  it.itemIndex}
        setContentView(R.layout.activity_videolist_play)

        initView()
    }


    private var mFloatingTip: FloatingTip? = null
    private fun initView() {


        mFloatingTip = findViewById<FloatingTip>(R.id.ft)
        mFloatingTip?.title?.text = "学更多日语知识"

        val mRecyclerView = findViewById<RecyclerView>(R.id.recyclerView_dy)
        // These two accesses create the lazy layout manager and adapter, so each captures the
        // current curPostion and list.
        mRecyclerView.layoutManager = mViewPagerLayoutManager
        mRecyclerView.adapter = mVideoPlayAdapter
        mRecyclerView.scrollToPosition(curPostion)
        recyclerView = mRecyclerView

        // Shows the floating tip 3000 ms after setup. The coroutine is tied to the lifecycle, so
        // it is cancelled if the activity is destroyed first.
        lifecycleScope.launch (Dispatchers.Main){
            delay(3000)
            mFloatingTip?.startMove()
        }

        mFloatingTip?.close?.setOnClickListener {
            mFloatingTip?.deleteMove()
        }

        mFloatingTip?.setOnClickListener {
            lifecycleScope.launch {
                wxUtil.jump2WX(this@VideoListPlayActivity)
            }
        }
    }

    private val mViewPagerLayoutManager: ViewPagerLayoutManager by lazy {

        ViewPagerLayoutManager(this, OrientationHelper.VERTICAL).apply {
            setOnViewPagerListener(object : OnViewPagerListener {
                override fun onInitComplete() {
                    //自动播放索引为postion的视频
                    autoPlayVideo(curPostion)

                }

                // Only releasing the current page stops playback. Releases reported for other
                // positions are ignored.
                override fun onPageRelease(isNext: Boolean, position: Int) {
                    if (curPostion == position) {
                        Jzvd.releaseAllVideos()
                    }
                }

                // Reselecting the current page returns early, so the playing video is not
                // restarted. Otherwise playback starts before curPostion is updated.
                override fun onPageSelected(position: Int, bottom: Boolean) {
                    if (curPostion == position) {
                        return
                    }
                    autoPlayVideo(position)
                    curPostion = position

                }
            })
        }
    }
    /**
     * The click callback dispatches on type: 0 closes the screen, 1 opens the report dialog, 2
     * toggles like and 4 toggles collect. Other values do nothing.
     */
    private val mVideoPlayAdapter: VideoPlayAdapter by lazy {
        VideoPlayAdapter(this,mVideoDatas,curPostion).apply {
            setmOnTopItemClickListener { v, holder,type, vb, position ->
                when(type){
                    //赞
                    2 -> {
                        lifecycleScope.launch(exceptionHandler) {
                            // Whether to like or unlike is decided from vb.isLike at tap time.
                            // That flag only changes after the request succeeds.
                            if (vb.isLike){
                                doGiveCancelLike(vb, position,holder)

                            }else{
                                doLike(vb, position,holder)
                            }
                        }

                    }
                    //不敢兴趣
                    1 -> {


                        XPopup.Builder(this@VideoListPlayActivity).moveUpToKeyboard(false)
                            .setPopupCallback(object : SimpleCallback() {
                                override fun beforeShow(popupView: BasePopupView) {
                                    super.beforeShow(popupView)
                                }
                            })
                            .enableDrag(false)

                            .asCustom(
                                ReportingDlg(this@VideoListPlayActivity).apply {
                                    mBottomItemClick = (object : ReportingDlg.BottomItemClick {
                                        override fun onBottomItemClick(v: View, index: Int) {
                                            // Index 2 opens the report-reason screen with the
                                            // video id, 1 dislikes the author and 0 marks the
                                            // video as not interested. The dialog is dismissed
                                            // after any index.
                                            when (index) {
                                                2 -> {
                                                    //跳转到举报到原因
                                                    startActivity(
                                                        Intent(
                                                            this@VideoListPlayActivity,
                                                            ReportingTypeActivity::class.java
                                                        ).apply {
                                                            putExtra("vid", vb.id.toString())
                                                        })

                                                }
                                                1 -> {
                                                    // Presenter results come back through onOpSuccess
                                                    // and onOpFail, which only show a toast. They do not
                                                    // touch selMap or the item.
                                                    mVideoListPlayPresenter.doDislikeAuthor(vb, index)
                                                }

                                                0 -> {  // 不感兴趣
                                                    mVideoListPlayPresenter.doInterest(vb, index)
                                                }
                                            }
                                            dismiss()
                                        }
                                    }
                                    )

                                }
                            )
                            .show()
                    }
                    //收藏
                    4 -> {
                        lifecycleScope.launch(exceptionHandler){
                            doGiveCollect(vb, position,holder)
                        }

                    }
                    0 -> { // 关闭
                        finish()
                    }
                }

            }
        }
    }



    override fun onPause() {
        super.onPause()
        // Stops every player whenever the activity pauses. Nothing in this class restarts playback
        // on resume.
        JzvdStd.releaseAllVideos()
    }

    /**
     * On success, marks the item liked, adds one to likeNum, refreshes the count text and the red
     * icon, and records the video in selMap. On failure only the message is shown, and the item is
     * unchanged.
     */
    private suspend fun doLike(vb: VideoListBean,position: Int,holder: VideoPlayAdapter.ViewHolder){
        launchMsgRequest({ HttpClient.instance.giveLike(vb.id) },object :
            MyMsgHttpCallBack {
            override fun onSuccess(msg: String) {
                vb.apply { isLike =true
                likeNum +=1
                }
                holder.rootView.findViewById<TextView>(R.id.tv_dlike).text = vb.likeNum.toString()
                Glide.with(this@VideoListPlayActivity).load(R.drawable.icon_discover_like_red)
                    .into(holder.iv_discover_like)

                ToastUtils.showShort(msg)
                selMap[vb.id.toString()] = position

            }
            override fun onFail(msg: String) {
                ToastUtils.showShort(msg)
            }
        })
    }

    /**
     * Reverses doLike. On success, it clears isLike, lowers the count, restores the normal icon
     * and records the video in selMap.
     */
    private suspend fun doGiveCancelLike(vb: VideoListBean,position: Int,holder: VideoPlayAdapter.ViewHolder){
        launchMsgRequest({ HttpClient.instance.giveCancelLike(vb.id) },object :
            MyMsgHttpCallBack {
            override fun onSuccess(msg: String) {
                vb.apply { isLike =false
                likeNum -=1
                // Keeps the count from going negative: a likeNum of 0 becomes -1 and is reset to
                // 0.
                if (likeNum <=0) {
                    likeNum = 0
                }
                }
                holder.rootView.findViewById<TextView>(R.id.tv_dlike).text = vb.likeNum.toString()
                Glide.with(this@VideoListPlayActivity).load(R.drawable.icon_discover_like_big)
                    .into(holder.iv_discover_like)
                ToastUtils.showShort(msg)
                selMap[vb.id.toString()] = position
            }

            override fun onFail(msg: String) {
                ToastUtils.showShort(msg)
            }
        })
    }

    /**
     * The collect request is a toggle. On success the new state is not returned directly but is
     * taken from the message text.
     */
    private suspend fun doGiveCollect(vb: VideoListBean, position: Int, holder: VideoPlayAdapter.ViewHolder) {
        launchMsgRequest({ HttpClient.instance.giveCollect(vb.id) },object :
            MyMsgHttpCallBack {
            override fun onSuccess(msg: String) {
                ToastUtils.showShort(msg)
                // A message containing "取消" (cancel) means the collection was removed, so
                // isCollect becomes false and collectNum drops by one. Any other message counts as
                // collected and adds one.
                val isCollect = !msg.contains("取消")
                vb.isCollect = isCollect
                if (vb.isCollect){
                    vb.apply {  collectNum += 1 }
                    Glide.with(this@VideoListPlayActivity).load(R.drawable.icon_discover_collect_sel)
                        .into(holder.iv_discover_collect)
                }else{
                    vb.apply {  collectNum -= 1 }
                    Glide.with(this@VideoListPlayActivity).load(R.drawable.icon_discover_collect_nor)
                        .into(holder.iv_discover_collect)
                }
                // Clamps after a decrement from 0, so for example -1 is set back to 0 before it is
                // displayed.
                if (vb.collectNum <= 0) {
                    vb.collectNum = 0
                }

                holder.rootView.findViewById<TextView>(R.id.tv_discover_collect).text = vb.collectNum.toString()
                selMap[vb.id.toString()] = position
            }

            override fun onFail(msg: String) {
                ToastUtils.showShort(msg)
            }
        })
    }


    /**
     * 播放列表中第一个子项里的视频
     */
    private fun autoPlayVideo(postion: Int) {
        // The postion argument is not used. The method starts the player in the child at index 0
        // among the RecyclerView's attached children, and does nothing when there are none.
        recyclerView?.apply {

            if (recyclerView?.getChildAt(0) != null) {
                // The cast to a non-null type throws if that child has no view with id video_view.
                val tiktok = recyclerView?.getChildAt(0)
                    ?.findViewById<MyJzvdStdTiktok>(R.id.video_view) as MyJzvdStdTiktok
                tiktok.startVideoAfterPreloading()
            }
        }

    }


    /**
     * Called by the presenter after doDislikeAuthor or doInterest. It only shows the message.
     */
    override fun onOpSuccess(msg: String, vb: VideoListBean, p: Int) {

        ToastUtils.showShort(msg)
    }

    override fun onOpFail(msg: String, vb: VideoListBean, p: Int) {
        ToastUtils.showShort(msg)
    }


    override fun finish() {
        super.finish()
        // Hands the same map object to opVideoMap. When videFrom is "1", videoDiscoveryMap gets a
        // separate clone, so changes to one map do not show in the other.
        AApplication.app.opVideoMap = selMap
        if ("1" == videFrom){
            AApplication.app.videoDiscoveryMap = selMap.clone() as HashMap<String, Int>

        }
    }
}
