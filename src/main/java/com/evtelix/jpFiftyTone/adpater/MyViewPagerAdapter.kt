/*
 * Feeds a ViewPager2 from a caller-supplied Fragment list, returning the instance at each position
 * and using the list size as the page count.
 */
package com.evtelix.jpFiftyTone.adpater

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyViewPagerAdapter(mContext:AppCompatActivity, val fragments:ArrayList<Fragment>) :
    FragmentStateAdapter(mContext) {
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int = fragments.size
}
