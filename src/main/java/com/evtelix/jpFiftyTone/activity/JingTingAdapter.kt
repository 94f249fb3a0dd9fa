/*
 * Renders a sectioned list of listening sequences, where header rows show a section title and
 * ordinary rows show a Children entry's name, a completion tick, and either progress counts or a
 * marker for the last opened entry. The lastId value is shared with JingTingInfoActivity, which
 * overwrites it and refreshes the whole list when a row is clicked.
 */
package com.evtelix.jpFiftyTone.activity

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.Children
import com.evtelix.jpFiftyTone.bean.OriginalSection

class JingTingAdapter(
    private val activity: JingTingInfoActivity,
    mData: ArrayList<OriginalSection>
) :
    BaseSectionQuickAdapter<OriginalSection, BaseViewHolder>(
        R.layout.item_spoken_jingting_head,
        R.layout.item_spoken_jingting_order,
        mData
    ) {
    /**
     * Read once at construction from the preferences entry keyed by the activity bean's id, with
     * -1 meaning nothing stored. The activity's bean and sharedPreferencesHelper must already be
     * assigned when the adapter is built.
     */
    var lastId: Any? = activity.sharedPreferencesHelper.getSharedPreference(activity.bean.id.toString(), -1)

    override fun convert(holder: BaseViewHolder, item: OriginalSection) {
        // Non-header rows are always built with a Children payload by the activity, so this cast
        // holds for them.
        val bean = item.bean as Children
        holder.setText(R.id.tvOrderName, bean.name)

        val sentenceTotal = bean.sentenceTotal
        val userTotal = bean.userTotal
        // The tick appears whenever the counts match, e.g. 5 of 5, and also 0 of 0.
        holder.setVisible(R.id.ivFinish, sentenceTotal == userTotal)

        // This uses plain let rather than ?.let, so a null lastId falls into the else branch:
        // progress is hidden and no row is marked.
        lastId.let {
            // With no last section, every row shows its own progress; otherwise progress is hidden
            // and only the "last" marker is shown.
            if (it is Int && -1 == it) {
                holder.setGone(R.id.tvLastSec, true)
                if (bean.userTotal > 0) {
                    holder.setVisible(R.id.tvAnswerCorrectly, true)
                    holder.setText(R.id.tvAnswerCorrectly, "$userTotal/$sentenceTotal")
                    holder.setTextColorRes(R.id.tvOrderName, R.color.text_gray)
                } else {
                    holder.setVisible(R.id.tvAnswerCorrectly, false)
                    holder.setTextColorRes(R.id.tvOrderName, R.color.c_141623)
                }
            } else {
                holder.setVisible(R.id.tvAnswerCorrectly, false)
                holder.setTextColorRes(R.id.tvOrderName, R.color.c_141623)
                // Only an Int value can match, so a stored value of any other type marks no row.
                if (it is Int && bean.id == it) {
                    holder.setGone(R.id.tvLastSec, false)
                } else {
                    holder.setGone(R.id.tvLastSec, true)
                }
            }

        }

    }

    /**
     * Header rows carry the plain title string built by the activity, so toString yields that
     * text.
     */
    override fun convertHeader(holder: BaseViewHolder, item: OriginalSection) {
        holder.setText(
            R.id.tv_spoken_head,
            item.bean.toString()
        )
    }
}
