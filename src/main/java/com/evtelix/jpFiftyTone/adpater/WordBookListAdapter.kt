/*
 * Shows word books in a RecyclerView. addData replaces the held list. Each row is a WordBookItem
 * filled with the book's name, description, word count and image, loaded through Glide. Tapping a
 * row opens BookChaCiActivity with the book's id under the "bookId" extra.
 */
package com.evtelix.jpFiftyTone.adpater

import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.activity.BookChaCiActivity
import com.evtelix.jpFiftyTone.bean.WordBookInfo
import com.evtelix.jpFiftyTone.customView.WordBookItem

class WordBookListAdapter : RecyclerView.Adapter<WordBookListAdapter.ViewHolder>() {
    class ViewHolder(itemView: WordBookItem) : RecyclerView.ViewHolder(itemView) {
        val view = itemView
    }

    private val arrayList = arrayListOf<WordBookInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(WordBookItem(parent.context))

    override fun getItemCount() = arrayList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        arrayList[position].apply {
            holder.view.title.text = name
            holder.view.describe.text = description
            holder.view.wordCount.text = "单词量 $count"
            Glide.with(holder.view).load(images).into(holder.view.image)

            // The listener is set again on every bind because holders are reused, so each bind
            // replaces the old listener with one that carries this position's id.
            holder.itemView.setOnClickListener {
                holder.itemView.context.startActivity(
                    Intent(holder.itemView.context, BookChaCiActivity::class.java).apply {
                        putExtra("bookId", id)
                    }
                )
            }
        }
    }

    /**
     * Clears before adding, so new data replaces the old list rather than adding to it, and
     * notifyDataSetChanged redraws every row.
     */
    fun addData(data: ArrayList<WordBookInfo>) {
        arrayList.clear()
        arrayList.addAll(data)
        notifyDataSetChanged()
    }
}
