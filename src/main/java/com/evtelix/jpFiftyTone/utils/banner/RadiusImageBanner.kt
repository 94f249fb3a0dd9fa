/*
 * Shows a list of BannerItem images in a ViewPager2 with an inline adapter. The adapter and the
 * auto-turn runnable share items, so setSource refreshes both at once. Scrolling starts only when
 * startScroll is called, and it then reposts itself every 3000 ms. Taps go to whatever listener
 * was last set.
 */
package com.evtelix.jpFiftyTone.utils.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.databinding.XuiAdapterRadiusImageBinding

/**
 * A banner of rounded images that turns to the next one every three seconds; a tap reports the
 * item shown.
 */
class RadiusImageBanner(context: Context) : FrameLayout(context) {
    /**
     * Read by the adapter for count and binding, and by the turn runnable for wrapping.
     */
    private var items: List<BannerItem> = emptyList()
    private var onItemClick: (View, BannerItem, Int) -> Unit = { _, _, _ -> }
    private val pager = ViewPager2(context).apply {
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                XuiAdapterRadiusImageBinding.inflate(LayoutInflater.from(parent.context), parent, false).root.apply {
                    // -1 is MATCH_PARENT, so each page fills the pager.
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val riv = XuiAdapterRadiusImageBinding.bind(holder.itemView).riv
                riv.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(riv).load(items[position].imgUrl).into(riv)
                // The lambda reads onItemClick when tapped, so a listener set after binding still
                // receives the tap.
                riv.setOnClickListener { onItemClick(it, items[position], position) }
            }
        }
        // Runs during construction, so the pager fills the banner before any source is set.
        this@RadiusImageBanner.addView(this, -1, -1)
    }
    private val turn = object : Runnable {
        override fun run() {
            // Wraps from the last page to the first. With 3 items, page 2 turns to 0. With 0 or 1
            // item it only reschedules.
            if (items.size > 1) pager.currentItem = (pager.currentItem + 1) % items.size
            // Reposts itself, so turning continues until the callback is removed.
            postDelayed(this, 3000)
        }
    }

    fun setSource(list: List<BannerItem>): RadiusImageBanner {
        items = list
        pager.adapter?.notifyDataSetChanged()
        return this
    }

    fun startScroll() {
        // Clearing any pending turn first keeps repeated calls from running two loops at once.
        removeCallbacks(turn)
        postDelayed(turn, 3000)
    }

    fun setOnItemClickListener(listener: (View, BannerItem, Int) -> Unit) {
        onItemClick = listener
    }
}
