/*
 * Lists the shadow-reading courses from the server and opens one when it is tapped. The list is
 * fetched again on every onResume and replaces the adapter's data, so the progress counts stay
 * current. A tap reads the course at that position, picks the detail screen by its type and passes
 * the whole course as the "bean" extra.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.ListenCarFullBean
import com.evtelix.jpFiftyTone.click
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.loadImg
import kotlinx.coroutines.launch

/**
 * 影子跟读: the listening courses. A type-1 course lists its recorded lessons (JingTingInfoActivity);
 * the other types are web courses whose lessons are pages (HtmlJingTingInfoActivity).
 */
class ListenCarefullyActivity : BaseActivity() {
    private val mAdapter = object : BaseQuickAdapter<ListenCarFullBean, BaseViewHolder>(R.layout.item_listen_carfully) {
        override fun convert(holder: BaseViewHolder, item: ListenCarFullBean) {
            holder.setText(R.id.tvTopicName, item.name)
            holder.setText(R.id.tvDesc, item.desc)
            // A course with total 0 shows no progress text instead of 0/0; for example, userTotal
            // 3 with total 10 shows 学习进度 3/10.
            holder.setText(R.id.tvProgress, if (item.total > 0) "学习进度 ${item.userTotal}/${item.total}" else "")
            holder.getView<ImageView>(R.id.tvCover).loadImg(context, item.backImage)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(R.layout.activity_listen_carefully)
        findViewById<TextView>(R.id.toolbar_title).text = "影子跟读"
        findViewById<android.view.View>(R.id.llToobarBack).click { finish() }
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.data[position]
            // Type 1 opens JingTingInfoActivity; any other value, including ones not known here,
            // opens HtmlJingTingInfoActivity.
            val page = if (bean.type == 1) JingTingInfoActivity::class.java else HtmlJingTingInfoActivity::class.java
            // Passing an object through putExtra needs the bean to be Serializable or Parcelable.
            startActivity(Intent(this, page).putExtra("bean", bean))
        }
        findViewById<RecyclerView>(R.id.rvTopic).adapter = mAdapter
    }

    /** Reloaded on every return, so the progress shows the lessons just practised. */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // When launchRequest yields null, the previous list stays on screen.
            launchRequest { HttpClient.instance.listeningTypeList() }?.let { mAdapter.setList(it) }
        }
    }
}
