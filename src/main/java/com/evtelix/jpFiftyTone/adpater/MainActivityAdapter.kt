package com.evtelix.jpFiftyTone.adpater

import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.activity.DaySentenceActivity
import com.evtelix.jpFiftyTone.activity.FiftyToneAtlasActivity
import com.evtelix.jpFiftyTone.activity.GettingStartedActivity
import com.evtelix.jpFiftyTone.activity.ListenCarefullyActivity
import com.evtelix.jpFiftyTone.customView.MainActivityRecyclerViewItem
import com.evtelix.jpFiftyTone.http.HttpClient
import com.umeng.analytics.MobclickAgent

/**
 * Home menu: every row opens a feature screen, and with no token only the last row opens.
 */
class MainActivityAdapter() :
    RecyclerView.Adapter<MainActivityAdapter.ViewHolder>() {

    val url = "https://api.sample-school.example/h5/introduction.html"

    /**
     * One menu row: title text, drawable resource id for the icon, and the subtitle shown under
     * the title.
     */
    data class itme(
        val name: String,
        val icon: Int,
        val context: String
    )

    /**
     * The order must match the `when` branches in the click handler, which pick the screen by
     * index 0..4. Reordering this list without them opens the wrong screen.
     */
    val list = arrayListOf(
        itme("50音图", R.drawable.home_icon_50yintu, "快速查找"),
        itme("影子跟读", R.drawable.home_icon_jingting, "口语入门"),
        itme("常用词汇", R.drawable.home_icon_shuzi, "插图速记"),
        itme("每日一句", R.drawable.home_icon_xuexiziliao, "佳句分享"),
        itme("入门知识", R.drawable.home_icon_rumenzhishi, "了解日语")
    )

    override fun getItemCount(): Int = list.size

    /**
     * Holds the child views of MainActivityRecyclerViewItem so binding does not look them up
     * again.
     */
    class ViewHolder
        (view: MainActivityRecyclerViewItem) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.icon
        val textName: TextView = view.textName
        val textContent: TextView = view.textContent
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = MainActivityRecyclerViewItem(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, p: Int) {
        val cont = holder.itemView.context
        holder.icon.setImageResource(list[p].icon)
        holder.textName.text = list[p].name
        holder.textContent.text = list[p].context
        // `p` is captured at bind time. That is sound only because this list never changes size or
        // order.
        holder.itemView.setOnClickListener {
            // With a token, each index gets its own analytics event id ("3" to "7") and then its
            // screen.
            if (HttpClient.getInstance().hasToken()) {
                when (p) {
                    0 -> {
                        MobclickAgent.onEvent(cont, "3", "50音图")
                        cont.startActivity(Intent(cont,FiftyToneAtlasActivity::class.java))
                    }
                    1 -> {
                        MobclickAgent.onEvent(cont, "4", "影子跟读icon")
                        cont.startActivity(Intent(cont,ListenCarefullyActivity::class.java))
                    }
                    2 -> {
                        MobclickAgent.onEvent(cont, "5", "常用词汇")
                        // Joins when WordBooksActivity is in the build: cont.startActivity(Intent(cont,WordBooksActivity::class.java))
                    }
                    3 -> {
                        MobclickAgent.onEvent(cont, "6", "每日一句")
                        cont.startActivity(Intent(cont,DaySentenceActivity::class.java))
                    }
                    4 -> {
                        MobclickAgent.onEvent(cont, "7", "入门知识")
                        cont.startActivity(Intent(cont,GettingStartedActivity::class.java))
                    }
                }
            } else if (p == 4) {
                MobclickAgent.onEvent(cont, "7", "入门知识")
                cont.startActivity(Intent(cont,GettingStartedActivity::class.java))
            } else (cont as BaseActivity).onePass()
        }
    }
}
