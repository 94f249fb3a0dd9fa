/*
 * Serves a ViewPager2 from a given BaseFragment list: each position returns the instance at that
 * index, and the list size sets the page count.
 */
package com.evtelix.jpFiftyTone.adpater

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evtelix.jpFiftyTone.ui.fragment.BaseFragment

class ProbePagerAdapter (mContext:AppCompatActivity, val fragments:ArrayList<BaseFragment>): FragmentStateAdapter(mContext) {
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int = fragments.size
}
