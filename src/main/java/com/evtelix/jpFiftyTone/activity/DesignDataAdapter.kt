/*
 * Binds each design-data row: its title, its content and a line with view and claim counts. Five
 * fixed picture slots are paired by index with their image URLs, captions and click handlers. A
 * claim button opens WeChat through the activity's helper, and it is made visible only from inside
 * the activity's checkVersion callback.
 */
package com.evtelix.jpFiftyTone.activity

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.http.bean.DesignDataBean
import kotlinx.coroutines.launch

/**
 * The rows of AllDesignDataActivity: title, text and up to five pictures with their captions; the
 * first four pictures open in the image viewer.
 */
class DesignDataAdapter(private val activity: AllDesignDataActivity) :
    BaseQuickAdapter<DesignDataBean, BaseViewHolder>(R.layout.item_designdata) {
    override fun convert(holder: BaseViewHolder, item: DesignDataBean) {
        holder.setText(R.id.tvItemDesignName, item.title)
            .setText(R.id.tvItemDesignContent, item.content)
            .setText(R.id.tvNumGet, "${item.showNum}浏览 · ${item.receiveNum}领取")
        val images = listOf(item.imgOne, item.imgTwo, item.imgThree, item.imgFour, item.imgFive)
        val texts = listOf(item.textOne, item.textTwo, item.textThree, item.textFour, item.textFive)
        // Index i pairs images[i], texts[i], clicks[i] and the i-th view id below; the fifth
        // handler is null, so tapping the fifth picture does nothing.
        val clicks = listOf(ImageOneClick(activity, item), ImageTwoClick(activity, item), ImageThreeClick(activity, item), ImageFourClick(activity, item), null)
        listOf(R.id.shImgOne, R.id.shImgTwo, R.id.shImgThree, R.id.shImgFour, R.id.shImgFive).forEachIndexed { i, id ->
            val image = holder.getView<ImageView>(id)
            // An empty URL hides its slot; for example, a row with only imgOne and imgTwo set
            // shows two pictures.
            image.visibility = if (images[i].isEmpty()) View.GONE else View.VISIBLE
            Glide.with(image).load(images[i]).into(image)
            image.setOnClickListener { clicks[i]?.invoke(image) }
        }
        listOf(R.id.textOne, R.id.textTwo, R.id.textThree, R.id.textFour, R.id.textFive).forEachIndexed { i, id -> holder.setText(id, texts[i]) }
        val get = holder.getView<View>(R.id.llDesigndataGet)
        activity.checkVersion { get.visibility = View.VISIBLE }
        // The jump runs in the activity's lifecycle scope, so it is cancelled if the activity is
        // destroyed first.
        get.setOnClickListener { activity.lifecycleScope.launch { activity.wxUtil.jump2WX(activity) } }
    }
}

/** 12dp under each row. */
class DesignDataItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // getDp turns 12 into pixels for the gap under each row.
        outRect.bottom = getDp(12)
    }
}
