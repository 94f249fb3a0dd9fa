/*
 * Binds each CityPhoneBean to a list row showing its international name and its code with a "+"
 * prefix.
 */
package com.evtelix.jpFiftyTone.ui.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.CityPhoneBean

class CityPhoneAdapter(list: ArrayList<CityPhoneBean>) :
    BaseQuickAdapter<CityPhoneBean, BaseViewHolder>(R.layout.item_city_phone, list) {
    override fun convert(holder: BaseViewHolder, item: CityPhoneBean) {
        holder.setText(R.id.tvName, item.internationalName)
        // For example, an internationalCode of 86 is shown as "+86".
        holder.setText(R.id.tvCode, "+${item.internationalCode}")
    }
}
