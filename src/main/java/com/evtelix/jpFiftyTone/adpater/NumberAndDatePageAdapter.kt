/*
 * Shows words as NumberAndDateDetailedItem rows with meaning, Japanese, reading and an optional
 * image, and plays each word's audio on tap through one shared MediaPlayer. setStatues chooses
 * which of the three texts is hidden for self-testing and rebinds every row. addData appends to
 * the backing list and setNewData replaces it, each followed by a full refresh. recordSet collects
 * the ids of words whose audio started.
 */
package com.evtelix.jpFiftyTone.adpater

import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.customView.NumberAndDateDetailedItem
import com.evtelix.jpFiftyTone.http.bean.numberDateDetailedBean.NumberDateDetailedBean
import com.evtelix.jpFiftyTone.playVoice

class NumberAndDatePageAdapter(val list:MutableList<NumberDateDetailedBean>):RecyclerView.Adapter<NumberAndDatePageAdapter.ViewHolder>() {
    class ViewHolder(view: NumberAndDateDetailedItem):RecyclerView.ViewHolder(view){
        val view = view
    }
    /**
     * One player serves every row, so tapping another row resets it and stops any clip still
     * playing.
     */
    val player = MediaPlayer()
    /**
     * A set, so replaying the same word records its id only once.
     */
    val recordSet = HashSet<Int>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = NumberAndDateDetailedItem(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        // The divider line is hidden when there is no reading.
        if (bean.romanTone == "")holder.view.lineView.visibility = View.GONE
        else holder.view.lineView.visibility = View.VISIBLE
        // Visibility is set in both branches because rows are recycled and would otherwise keep
        // the previous word's image state.
        if (bean.img != ""){
            holder.view.icon.visibility = View.VISIBLE
            Glide.with(holder.view.icon).load(bean.img).into(holder.view.icon)
        }else{
            holder.view.icon.visibility = View.GONE
        }
        holder.view.content.text = bean.word
        holder.view.contentJP.text = bean.japanese
        holder.view.contentPronounce.text = bean.romanTone
        // Self-test (ZiCe): 0 covers the meaning, 1 the Japanese, 2 the reading; -1 shows all.
        holder.view.content.visibility = if (statues == 0) View.INVISIBLE else View.VISIBLE
        holder.view.contentJP.visibility = if (statues == 1) View.INVISIBLE else View.VISIBLE
        holder.view.contentPronounce.visibility = if (statues == 2) View.INVISIBLE else View.VISIBLE
        holder.itemView.setOnClickListener {
            // MediaPlayer needs reset, then setDataSource, then prepare, then start. Preparing runs
            // off the main thread, and the clip starts once it is ready. If a step throws, the icon
            // animation and the id record are both skipped.
            try {
                player.reset()
                player.setDataSource(bean.audioFile)
                // The listener is replaced on each tap, so only the latest tapped word is animated
                // and recorded.
                player.setOnPreparedListener {
                    it.start()
                    holder.view.voiceIcon.playVoice()
                    recordSet.add(bean.id)
                }
                player.prepareAsync()
            }catch (e:Exception){
                Log.e("NumberAndDatePageAdapter", "Audio playback failed for word id ${bean.id}", e)
                ToastUtils.showShort("音频加载失败，请检查网络并重试")
            }
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Starts at -1, which hides nothing, and any value other than 0, 1 or 2 also hides nothing.
     */
    private var statues = -1

    fun setStatues(index: Int) {
        statues = index
        notifyDataSetChanged()
    }

    /**
     * The new items go at the end, but every row is rebound, not only the added ones.
     */
    fun addData(data: List<NumberDateDetailedBean>) {
        list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Clears the constructor's list in place, so a caller holding that same list sees it replaced
     * too.
     */
    fun setNewData(data: List<NumberDateDetailedBean>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }
}
