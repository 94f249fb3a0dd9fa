/*
 * Shows a single header entry inflated from study_top_test_layout, and a tap on it opens
 * CompletionTestActivity. It matches the second entry of HeaderAdapter but sends no analytics
 * event.
 */
package com.evtelix.jpFiftyTone.adpater

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.CompletionTestActivity

class HeaderAdapterTest : RecyclerView.Adapter<HeaderAdapterTest.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.study_top_test_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            holder.itemView.context.startActivity(Intent(holder.itemView.context,CompletionTestActivity::class.java))
        }
    }

    override fun getItemCount(): Int {
        // Always one item, so position 0 is the only position that is bound.
        return 1
    }
}
