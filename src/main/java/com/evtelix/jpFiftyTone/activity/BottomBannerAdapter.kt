/*
 * Shows one huodong_item row per BannerItem and loads each item's imgUrl into that row's iv_banner
 * image view, using the activity for image loading.
 */
package com.evtelix.jpFiftyTone.activity

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.loadImg
import com.evtelix.jpFiftyTone.utils.banner.BannerItem

/**
 * The list passed in becomes the adapter's data, and the activity is kept only for loadImg.
 */
class BottomBannerAdapter(private val activity: MainActivity, list: ArrayList<BannerItem>) :
        BaseQuickAdapter<BannerItem, BaseViewHolder>(R.layout.huodong_item, list) {

    override fun convert(holder: BaseViewHolder, item: BannerItem) {
        holder.getView<ImageView>(R.id.iv_banner).loadImg(activity, item.imgUrl)
    }
}
