/*
 * Binds each book-type entry to an item_book_type row. The name goes into tv_name, and the row is
 * styled green with white text when selFlag is 1, or gray with gray text otherwise.
 */
package com.evtelix.jpFiftyTone.ui.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.BookTypeBean

class BookTypeAdapter : BaseQuickAdapter<BookTypeBean, BaseViewHolder>(R.layout.item_book_type) {

    override fun convert(holder: BaseViewHolder, item: BookTypeBean) {
        holder.setText(R.id.tv_name, item.name)
        // Any selFlag other than 1 falls to the gray style. Both branches set background and text
        // color, so a reused row always reflects its current item.
        if (1 == item.selFlag) {
            holder.setBackgroundResource(R.id.tv_name, R.drawable.bg_question_top_green)
            holder.setTextColorRes(R.id.tv_name, R.color.white)
        } else {
            holder.setBackgroundResource(R.id.tv_name, R.drawable.bg_question_top_gray)
            holder.setTextColorRes(R.id.tv_name, R.color.text_gray)
        }
    }
}
