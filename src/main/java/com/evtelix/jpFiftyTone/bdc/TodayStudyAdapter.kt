/*
 * Binds each studied word's text, error count and new-word icon. A tap on the icon calls
 * activity.saveGlossary in the activity's lifecycle scope. When a result comes back, it is stored
 * in item.glossary and that row is redrawn.
 */
package com.evtelix.jpFiftyTone.bdc

import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.launchRequest
import kotlinx.coroutines.launch

/**
 * Today's words with their mistakes; the icon adds a word to (or takes it out of) the new-word book.
 */
class TodayStudyAdapter(private val activity: TodayStudyActivity) :
    BaseQuickAdapter<BookWorsListBean, BaseViewHolder>(R.layout.item_today_study) {

    override fun convert(holder: BaseViewHolder, item: BookWorsListBean) {
        holder.setText(R.id.tv_pseudonym, "${item.word} | ${item.pseudonym}")
        holder.setText(R.id.tv_wordtype, "${item.wordtype} ${item.translate}")
        holder.setText(R.id.tv_errorTimes, "错误${item.errorTimes}次")
        holder.setImageResource(R.id.iv_add, if (item.glossary) R.drawable.icon_jiesuan_shengciben_selected else R.drawable.icon_addto)
        holder.getView<android.view.View>(R.id.iv_add).setOnClickListener {
            activity.lifecycleScope.launch {
                // A null from launchRequest leaves the item and its icon unchanged.
                val result = launchRequest { activity.saveGlossary(item) } ?: return@launch
                // A result of 1 marks the word as in the book; any other value clears it.
                item.glossary = 1 == result
                val pos = data.indexOf(item)
                // Rows follow any header views, so data index 2 with one header is adapter
                // position 3; index -1 means the item left the list meanwhile.
                if (pos >= 0) notifyItemChanged(pos + headerLayoutCount)
            }
        }
    }
}
