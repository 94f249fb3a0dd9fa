/*
 * Lays out the kana study list as three sections, each a header row followed by one row per entry
 * of fiftyToneStudyListBean[0], [1] and [2]. Their toneBean sizes fix every boundary position at
 * construction. getItemViewType maps a position to 0 for a header or to 1–3 for a row in that
 * section, and onCreateViewHolder builds a row item for 1–3 and a text item otherwise.
 * onBindViewHolder titles headers, or turns the position into an index inside its section for
 * bindView. The list needs at least three entries.
 */
package com.evtelix.jpFiftyTone.adpater

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evtelix.jpFiftyTone.activity.FiftyTonePracticeActivity
import com.evtelix.jpFiftyTone.activity.FiftyToneStudyActivity
import com.evtelix.jpFiftyTone.customView.FiftyToneStudyRecyclerViewItem
import com.evtelix.jpFiftyTone.customView.FiftyToneStudyRecyclerViewTextItem
import com.evtelix.jpFiftyTone.http.bean.fiftyToneBean.Study
import com.evtelix.jpFiftyTone.http.bean.fiftyToneBean.ToneBean

class FiftyToneStudyRecyclerAdapter(
    val context: Context,
    val fiftyToneStudyListBean: MutableList<Study>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Sizes are read once here, so if a section list changes afterwards, the positions below no
     * longer match it.
     */
    private val voicelessSize: Int = fiftyToneStudyListBean[0].toneBean.size//0 清音 1 浊音 2 拗音
    private val dullnessSize = fiftyToneStudyListBean[1].toneBean.size
    private val inflexibleSize = fiftyToneStudyListBean[2].toneBean.size
    val voicelessPosition = 0
    private val startVoiceless = 1
    private val endVoiceless = voicelessSize
    /**
     * Worked layout with section sizes 3, 2 and 2: header 0, voiceless rows 1–3, header 4,
     * dullness rows 5–6, header 7, inflexible rows 8 and 9, and size 3+2+2+3 = 10.
     */
    val dullnessPosition = endVoiceless + 1
    private val startDullness = endVoiceless + 2
    private val endDullness = startDullness + dullnessSize - 1
    val inflexiblePosition = endDullness + 1
    private val startInflexible = endDullness + 2
    private val endInflexible = startInflexible + inflexibleSize
    /**
     * Counts the rows of all three sections plus the three header rows.
     */
    val size = endVoiceless + dullnessSize + inflexibleSize + 3
    /**
     * Row holder that keeps references to the item view's parts for bindView.
     */
    class ViewHolder(fiftyToneStudyRecyclerViewItem: FiftyToneStudyRecyclerViewItem) :
        RecyclerView.ViewHolder(fiftyToneStudyRecyclerViewItem) {
        val study = fiftyToneStudyRecyclerViewItem.study
        val test = fiftyToneStudyRecyclerViewItem.test
        val icon1 = fiftyToneStudyRecyclerViewItem.icon1
        val icon2 = fiftyToneStudyRecyclerViewItem.icon2
        val icon3 = fiftyToneStudyRecyclerViewItem.icon3
        val title = fiftyToneStudyRecyclerViewItem.title
        val progressBar = fiftyToneStudyRecyclerViewItem.progressBar
    }

    /**
     * Header holder for the section titles.
     */
    class ViewHolder1(fiftyToneStudyRecyclerViewItem: FiftyToneStudyRecyclerViewTextItem) :
        RecyclerView.ViewHolder(fiftyToneStudyRecyclerViewItem) {
        val title = fiftyToneStudyRecyclerViewItem.text

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 1–3, including the header type 0, gets the text item.
        return if (viewType in 1..3) {
            ViewHolder(FiftyToneStudyRecyclerViewItem(context))
        } else {
            ViewHolder1(FiftyToneStudyRecyclerViewTextItem(context))
        }
    }

    override fun getItemCount(): Int {
        return size
    }

    /**
     * Fills one row from bean: its title, score icons, click targets and progress. Both click
     * listeners capture this bean and replace any listener set by an earlier bind of the recycled
     * view.
     */
    private fun bindView(holder: RecyclerView.ViewHolder, adapter: FiftyToneStudyRecyclerAdapter, bean: ToneBean) {
        val h = holder as ViewHolder
        h.title.text = bean.rowName
        // Scores 1 to 3 make that many icons visible. Other scores show none.
        h.icon1.visibility = View.GONE
        h.icon2.visibility = View.GONE
        h.icon3.visibility = View.GONE
        // All icons are hidden first. Otherwise a recycled row that showed three icons for a score
        // of 3 would keep them when rebound with a score of 1.
        when (bean.score) {
            1 -> {
                h.icon1.visibility = View.VISIBLE
            }
            2 -> {
                h.icon1.visibility = View.VISIBLE
                h.icon2.visibility = View.VISIBLE
            }
            3 -> {
                h.icon1.visibility = View.VISIBLE
                h.icon2.visibility = View.VISIBLE
                h.icon3.visibility = View.VISIBLE
            }
        }
        // Opens FiftyToneStudyActivity for this row, passing rowProperties, and passing rowName as
        // title.
        h.study.setOnClickListener {
            val intent = Intent(adapter.context, FiftyToneStudyActivity::class.java)
            intent.putExtra("rowProperties", bean.rowProperties)
            intent.putExtra("title", bean.rowName)
            adapter.context.startActivity(intent)
        }
        // Opens FiftyTonePracticeActivity with rowProperties only and no title.
        h.test.setOnClickListener {
            val intent = Intent(adapter.context, FiftyTonePracticeActivity::class.java)
            intent.putExtra("rowProperties", bean.rowProperties)
            adapter.context.startActivity(intent)
        }
        h.progressBar.max = 100
        // progress is scaled against max 100, and toInt drops the fraction, so a progress of 0.456
        // shows as 45.
        h.progressBar.progress = (bean.progress * 100).toInt()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val h = holder as ViewHolder1
                // All headers share type 0, so the position decides which section name is shown.
                when (position) {
                    voicelessPosition -> {
                        h.title.text = "清音"
                    }
                    dullnessPosition -> {
                        h.title.text = "浊音"
                    }
                    inflexiblePosition -> {
                        h.title.text = "拗音"
                    }
                }
            }
            1 -> {
                bindView(holder, this, fiftyToneStudyListBean[0].toneBean[position - 1])
            }

            2 -> {
                // Subtracting endVoiceless + 2 turns a list position into a section index. With 3
                // voiceless rows, position 5, the first after header 4, becomes 0.
                bindView(holder, this, fiftyToneStudyListBean[1].toneBean[position - endVoiceless - 2])
            }

            3 -> {
                // The same step for the last section: with endDullness 6, position 8 becomes 0.
                bindView(holder, this, fiftyToneStudyListBean[2].toneBean[position - endDullness - 2])
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Header positions are matched before the inclusive section ranges, and 5 is returned for
        // anything else.
        return when (position) {
            voicelessPosition -> 0
            dullnessPosition -> 0
            inflexiblePosition -> 0
            in startVoiceless..endVoiceless -> 1
            in startDullness..endDullness -> 2
            in startInflexible..endInflexible -> 3
            else -> 5
        }
    }
}
