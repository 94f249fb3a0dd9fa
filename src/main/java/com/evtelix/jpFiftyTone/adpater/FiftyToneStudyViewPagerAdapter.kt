/*
 * Serves study fragments to a ViewPager2 from a list held inside the adapter, so the page count,
 * the fragment created for a position and the one returned by getPositionFragment all come from
 * that same list.
 */
package com.evtelix.jpFiftyTone.adpater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evtelix.jpFiftyTone.customView.FiftyToneStudyFragment
import com.evtelix.jpFiftyTone.http.bean.studyInfoBean.StudyInfoBean

class FiftyToneStudyViewPagerAdapter(
    fragment: FragmentActivity,
) : FragmentStateAdapter(fragment) {
    private val list = arrayListOf<FiftyToneStudyFragment>()

    /**
     * Takes a StudyInfoBean as well as the activity, and delegates to the primary constructor with
     * the activity alone.
     */
    constructor(fragment: FragmentActivity, bean: StudyInfoBean) : this(fragment)

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Returns the stored instance rather than a new one, so getPositionFragment at the same
     * position gives the same object.
     */
    override fun createFragment(position: Int): Fragment {
        return list[position]
    }

    fun getPositionFragment(position: Int): FiftyToneStudyFragment {
        return list[position]
    }
}
