package com.evtelix.jpFiftyTone.activity

import androidx.datastore.preferences.core.MutablePreferences
import com.evtelix.jpFiftyTone.http.bean.popListBean.PopListBean

// Advance the stored popup index, wrapping back to 0 past the end of the list
fun MutablePreferences.updatePopIndex(
    activity: MainActivity,
    popIndex: Int,
    it: List<PopListBean>
) {
    set(activity.POPINDEX, if (popIndex + 1 < it.size) popIndex + 1 else 0)
}
