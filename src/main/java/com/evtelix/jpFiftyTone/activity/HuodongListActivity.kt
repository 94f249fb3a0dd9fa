/*
 * Shows a screen of promotional banners fetched from the server and sends a tap on one to a screen
 * chosen by that banner's data. onCreate makes the status bar transparent, then finds the views,
 * wires the back button and starts the fetch, in that order. Fetched beans are copied into
 * BannerItem objects that replace the contents of mBannerList, the same list the adapter was built
 * on, before the adapter redraws. A tap reports the click to the server and to analytics, then
 * clickBanner picks where to go.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.click
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.loadImg
import com.evtelix.jpFiftyTone.ui.PromotionActivity
import com.evtelix.jpFiftyTone.utils.WXUtil
import com.evtelix.jpFiftyTone.utils.banner.BannerItem
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch
import java.util.HashMap

class HuodongListActivity : BaseActivity() {

    /**
     * Backing list shared with the adapter; it is only changed in place, never reassigned, so the
     * adapter keeps seeing it.
     */
    private val mBannerList = arrayListOf<BannerItem>()

    /**
     * Created on first access in initView; each row loads the item's imgUrl into iv_banner.
     */
    private val mBottomBannerAdapter by lazy {
        object : BaseQuickAdapter<BannerItem, BaseViewHolder>(R.layout.huodong_item, mBannerList) {
            override fun convert(holder: BaseViewHolder, item: BannerItem) {
                val ivBanner = holder.getView<ImageView>(R.id.iv_banner)
                loadImg(ivBanner, this@HuodongListActivity, item.imgUrl)
            }
        }
    }
    lateinit var ll_back: LinearLayout
    private lateinit var rvBanner: RecyclerView
    private val wxUtil by lazy {
        WXUtil(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(R.layout.activity_huodong_list)
        initView()
        initLister()
        initData()
    }


    private fun initView() {
        ll_back = findViewById(R.id.llToobarBack)
        rvBanner = findViewById(R.id.rvBanner)
        findViewById<TextView>(R.id.toolbar_title).text = "活动专区"
        // pos indexes mBannerList directly, which holds because the adapter displays that same
        // list.
        mBottomBannerAdapter.setOnItemClickListener { _, _, pos ->
            val bannerItem = mBannerList[pos]
            clickBanner(bannerItem)
            val map = HashMap<String, String>()
            // The position goes out as text, so the third banner sends "2".
            map["position"] = pos.toString() + ""
            map["banner"] = bannerItem.title
            MobclickAgent.onEvent(this, "活动专区", map)
        }
        rvBanner.adapter = mBottomBannerAdapter
    }

    private fun initLister() {
        ll_back.click {
            finish()
        }
    }

    private fun initData() {
        lifecycleScope.launch {
            // The failure block is empty; when the result is null the let block below is skipped
            // and the list keeps its earlier contents.
            val bannerList = launchRequest({
                HttpClient.getInstance().homeAllBanner()
            }) {

            }
            bannerList?.let {
                val data: MutableList<BannerItem> = ArrayList()
                for (bannerBean in it) {
                    val item = BannerItem()
                    item.imgUrl = bannerBean.imageUrl
                    item.title = bannerBean.title
                    item.buttonText = bannerBean.buttonCopywriting
                    item.webUrl = bannerBean.url
                    item.id = bannerBean.id
                    data.add(item)
                }

                // Cleared and refilled in place rather than replaced, so the adapter's reference
                // stays valid.
                mBannerList.clear()
                mBannerList.addAll(data)
                mBottomBannerAdapter.notifyDataSetChanged()
            }
        }

    }


    private fun clickBanner(t: BannerItem) {
        // The click is reported before routing, whatever the destination.
        sendClickBanner(t.id)

        // An empty or null webUrl leads to the promotion screen if the title contains "种草",
        // otherwise to the WeChat jump; a webUrl of exactly "vote" opens the vote screen; any
        // other value is loaded as a page.
        if (TextUtils.isEmpty(t.webUrl)) {
            if(t.title.contains("种草")){
                startActivity(Intent(this, PromotionActivity::class.java))
            }else{
                lifecycleScope.launch {
                    wxUtil.jump2WX(this@HuodongListActivity)
                }
            }
        } else if ("vote" == t.webUrl) {
            val intent = Intent(this, VoteActivity::class.java)
            intent.putExtra("title", t.title)
            startActivity(intent)
        } else {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("title", t.title)
            intent.putExtra("url", t.webUrl)
            intent.putExtra("buttonText", t.buttonText)
            intent.putExtra("id", t.id)
            startActivity(intent)
        }
    }

    private fun sendClickBanner(bannerId: Int) {
        lifecycleScope.launch {
            // The response is not read.
            HttpClient.getInstance().clickBanner(bannerId, 1)
        }
    }

}
