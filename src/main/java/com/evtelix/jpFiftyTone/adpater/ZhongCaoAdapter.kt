/*
 * Lists PromoteCheat groups in a RecyclerView, and bindData replaces the whole list. Each bound
 * row shows the group's title, then one ZhongCaoAdapterItemTip per promote, built fresh on every
 * bind. A tip's copy button sends the promote's title to copyText, which puts it on the clipboard
 * and shows a short toast.
 */
package com.evtelix.jpFiftyTone.adpater

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.dp
import com.evtelix.jpFiftyTone.bean.PromoteCheat
import com.evtelix.jpFiftyTone.ui.ZhongCaoAdapterItem
import com.evtelix.jpFiftyTone.ui.ZhongCaoAdapterItemTip

class ZhongCaoAdapter : RecyclerView.Adapter<ZhongCaoAdapter.ViewHolder>() {
    class ViewHolder(itemView: ZhongCaoAdapterItem) : RecyclerView.ViewHolder(itemView) {
        val view = itemView
    }

    val list = arrayListOf<PromoteCheat>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ZhongCaoAdapterItem(parent.context))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cheat = list[position]

        holder.view.zhongCaoHuaTi.text = cheat.title

        // A recycled holder still holds the tip views from its last bind, so these are removed
        // first. Walking down from the last child keeps the lower indices valid while views are
        // removed, and children that are not tips, such as the title, stay.
        for (i in holder.view.layout.childCount - 1 downTo 0) {
            if (holder.view.layout.getChildAt(i) is ZhongCaoAdapterItemTip) holder.view.layout.removeViewAt(i)
        }

        cheat.promotes.forEachIndexed { index, promote ->
            val no = index + 1
            ZhongCaoAdapterItemTip(holder.itemView.context).apply {
                // Only the row at position 0 numbers its tips 1, 2, 3 and so on; every other row
                // marks each tip with "#".
                if (position == 0) {
                    this.no.text = no.toString()
                } else {
                    this.no.text = "#"
                }

                title.visibility =
                    if (promote.title.isNotEmpty()) View.VISIBLE else View.GONE
                content.visibility =
                    if (promote.subtitle.isNotEmpty()) View.VISIBLE else View.GONE
                title.text = promote.title
                content.text = promote.subtitle

                copy.setOnClickListener { copyText(promote.title) }

                // This is checked after title.text is set, so the copy button shows only when the
                // promote has a non-empty title, matching what it would copy.
                copy.visibility =
                    if (title.text.isNotEmpty()) View.VISIBLE else View.GONE

                holder.view.layout.addView(
                    this,
                    ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 12.dp, 0, 0)
                    }
                )
            }
        }
    }

    fun bindData(list: List<PromoteCheat>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun copyText(string: String) {
        ClipboardUtils.copyText(string)
        ToastUtils.showShort("已复制到剪贴板")
    }
}
