/*
 * Lists BranchTagName entries as NumberAndDateItem cards, each showing a name, an image loaded by
 * Glide, and a progress bar of done against total. Tapping a card opens
 * NumberAndDateDetailedActivity with the entry's branchId and branchName as the "branchId" and
 * "title" extras.
 */
package com.evtelix.jpFiftyTone.adpater

import android.content.Intent
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.activity.NumberAndDateDetailedActivity
import com.evtelix.jpFiftyTone.customView.NumberAndDateItem
import com.evtelix.jpFiftyTone.http.bean.tagGroupBean.BranchTagName

class NumberAndDateItemAdapter(val list: List<BranchTagName>):RecyclerView.Adapter<NumberAndDateItemAdapter.ViewHolder>() {
    class ViewHolder(view: NumberAndDateItem):RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = NumberAndDateItem(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView as NumberAndDateItem
        val name = list[position]
        view.setOnClickListener {
            val intent= Intent(view.context,NumberAndDateDetailedActivity::class.java).apply {
                putExtra("branchId",name.branchId)
                putExtra("title",name.branchName)
            }
            view.context.startActivity(intent)
        }
        view.title.text = name.branchName
        Glide.with(view.icon).load(name.img).into(view.icon)
        // Max is set before progress so the progress value is clamped against the current total,
        // not the previous row's.
        view.progressBar.max = name.allNum
        // alreadyNum is text: an empty string means no progress and shows as 0. Otherwise it is
        // parsed with toInt, which throws on non-numeric text. Example: alreadyNum "3" and allNum
        // 10 give a bar at 3 of 10 and the text "3/10".
        if (name.alreadyNum == ""){
            view.progressBar.progress = 0
            view.progressBarText.text = "0/${name.allNum}"
        }else{
            view.progressBar.progress = name.alreadyNum.toInt()
            view.progressBarText.text = "${name.alreadyNum}/${name.allNum}"
        }
    }

    override fun getItemCount(): Int = list.size

}
