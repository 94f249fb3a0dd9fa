/*
 * Pages through a list of FiftyToneWriteBean entries, building one FiftyToneWriteView per page and
 * filling its card, romanization label and voice button from the bean at that position. The card
 * shows either an image loaded by Glide from gifUrl or, when gifUrl is empty, the bean's text. All
 * pages share one MediaPlayer, so tapping any voice icon resets it, loads that page's audioUrl and
 * starts playback asynchronously, replacing whatever was playing.
 */
package com.evtelix.jpFiftyTone.adpater

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.expendTouchArea
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.playVoice
import com.evtelix.jpFiftyTone.bean.FiftyToneWriteBean
import com.evtelix.jpFiftyTone.ui.FiftyToneWriteView

class FiftyToneWriteViewPagerAdapter(val list: MutableList<FiftyToneWriteBean>) :
    RecyclerView.Adapter<FiftyToneWriteViewPagerAdapter.ViewHolder>() {

    /**
     * Shared by every page; the reset() on each tap puts it back into the idle state that
     * setDataSource requires.
     */
    val mediaPlayer = MediaPlayer()

   class ViewHolder(itemView: FiftyToneWriteView) : RecyclerView.ViewHolder(itemView) {
       val showCard = itemView.showCard
       val roman = itemView.roman
       val voiceIcon = itemView.voiceIcon
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 创建视图
        val view = FiftyToneWriteView(parent.context)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 绑定数据
        val view = holder.itemView as FiftyToneWriteView
        holder.showCard.setOnClickListener {
            view.clickShowCard()
        }
        holder.roman.text = list[position].roman
        if (list[position].gifUrl != "") {
            Glide.with(holder.showCard.image).load(list[position].gifUrl)
                .into(holder.showCard.image)
            // Clears text left from an earlier bind, since holders are recycled between pages.
            holder.showCard.text.text = ""
            holder.showCard.text.visibility = View.GONE
        } else {
            // Cancels any image request from an earlier bind so a recycled holder does not keep
            // the previous page's picture.
            Glide.with(holder.showCard.image).clear(holder.showCard.image)
            // Multi-character text gets half the size; for example, length 2 gives 55sp and length
            // 1 gives 110sp.
            holder.showCard.text.textSize = if (list[position].text.length > 1) 55F else 110F
            holder.showCard.text.text = list[position].text
            holder.showCard.text.visibility = View.VISIBLE
        }
        holder.voiceIcon.setOnClickListener {
            // 播放音频
            try {
                mediaPlayer.reset()
                mediaPlayer.setDataSource(list[position].audioUrl)
                // prepareAsync() loads the source off the main thread; playback starts once it is
                // ready.
                val icon = it
                // Registered before prepareAsync so it is in place when preparation finishes;
                // start and the icon's playVoice call happen only at that point.
                mediaPlayer.setOnPreparedListener { mp ->
                    mp.start()
                    icon.playVoice()
                }
                mediaPlayer.prepareAsync()
            } catch (e: Exception) {
                Log.e("FiftyToneWriteViewPagerAdapter", "Audio playback failed for ${list[position].audioUrl}", e)
                ToastUtils.showShort("音频加载失败，请检查网络并重试")
            }
        }

        holder.voiceIcon.expendTouchArea(5.getDp())
    }

    override fun getItemCount(): Int {
        //返回个数
        return list.size
    }

}
