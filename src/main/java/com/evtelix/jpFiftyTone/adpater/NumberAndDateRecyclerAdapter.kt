/*
 * Shows tag groups as rows, each a NumberAndDateViewItem titled with the group's mainTagName. Its
 * inner recycler lists the group's branchTagName through a NumberAndDateItemAdapter, three per
 * line. setList replaces the whole list and redraws every row.
 */
package com.evtelix.jpFiftyTone.adpater

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.customView.NumberAndDateViewItem
import com.evtelix.jpFiftyTone.http.bean.tagGroupBean.TagGroupBean

/**
 * 分类词: one row per tag group (数字, 日期…) holding its branches, three to a line.
 */
class NumberAndDateRecyclerAdapter(private var list: List<TagGroupBean>) :
    RecyclerView.Adapter<NumberAndDateRecyclerAdapter.ViewHolder>() {
    class ViewHolder(val view: NumberAndDateViewItem) : RecyclerView.ViewHolder(view)

    /**
     * The three-column grid is set once, when the view is created; binding only swaps the inner
     * adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        NumberAndDateViewItem(parent.context).apply { recycler.layoutManager = GridLayoutManager(parent.context, 3) }
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.title.text = list[position].mainTagName
        // A recycled row gets a fresh inner adapter for its new group on every bind.
        holder.view.recycler.adapter = NumberAndDateItemAdapter(list[position].branchTagName)
    }

    override fun getItemCount(): Int = list.size

    fun setList(list: List<TagGroupBean>) {
        this.list = list
        notifyDataSetChanged()
    }
}
