/*
 * Shows two fixed header entries above a list. Position 0 inflates study_top_layout and opens
 * GettingStartedActivity when tapped. Position 1 inflates study_top_test_layout and, after
 * recording an analytics event, opens CompletionTestActivity.
 */
package com.evtelix.jpFiftyTone.adpater

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.CompletionTestActivity
import com.evtelix.jpFiftyTone.activity.GettingStartedActivity
import com.umeng.analytics.MobclickAgent

class HeaderAdapter : RecyclerView.Adapter<HeaderAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Using the position as the view type keeps each layout tied to its own slot, so RecyclerView
     * never reuses one entry's holder for the other; any position other than 0 gets the test
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if(viewType==0)
        {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.study_top_layout, parent, false)
            return ViewHolder(view)
        }else{
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.study_top_test_layout, parent, false)
            return ViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            if(position==0){
                holder.itemView.context.startActivity(Intent(holder.itemView.context,GettingStartedActivity::class.java))
            }else {
                // Reports event id "21" with its label through Umeng before the activity is
                // started.
                MobclickAgent.onEvent(holder.itemView.context, "21", "我的_五十音测试")
                holder.itemView.context.startActivity(
                    Intent(
                        holder.itemView.context,
                        CompletionTestActivity::class.java
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return 2
    }
}
