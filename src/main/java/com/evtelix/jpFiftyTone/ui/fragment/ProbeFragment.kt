/*
 * Builds a tabbed pager of content modules fetched from the server. initView finds the tab bar and
 * pager and sets how tabs look when selected, and loadData then requests the module list in a
 * coroutine. The loader puts a local "推荐" entry first, creates one ProbeItemFragment per module
 * and links tabs to pages with TabLayoutMediator. The fragments and titles lists are filled in
 * step, so tab position N shows page N.
 */
package com.evtelix.jpFiftyTone.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.adpater.ProbePagerAdapter
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.FindModuleBean
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.utils.BaseTabSelectListener
import kotlinx.coroutines.launch

class ProbeFragment : BaseFragment() {

    private lateinit var probeTablayout: TabLayout

    private lateinit var vp_viewpager: ViewPager2

    private val fragments = ArrayList<BaseFragment>()

    private val titles = ArrayList<String>()

    lateinit var mProbePagerAdapter: ProbePagerAdapter

    override fun rootViewId(): Int = R.layout.fragment_probe

    override fun initView(rootView: View) {

        // Looks views up through the fragment's view, not the rootView parameter, so the !! throws
        // if view is still null here.
        probeTablayout = view?.findViewById<TabLayout>(R.id.probeTablayout)!!
        vp_viewpager = view?.findViewById<ViewPager2>(R.id.vp_viewpager)!!

        probeTablayout.addOnTabSelectedListener(object : BaseTabSelectListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The selected tab gets a custom TextView from tab_item_text; onTabUnselected
                // clears it so the default tab view returns.
                var view = LayoutInflater.from(context).inflate(R.layout.tab_item_text, null) as TextView
                view.text = tab.text
                tab.customView = view
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView = null
            }

        })
    }

    override fun loadData() {
        // Errors in the request go to the hosting BaseActivity's exceptionHandler.
        lifecycleScope.launch((activity as BaseActivity).exceptionHandler) {
            doLoadData()
        }
    }

    private suspend fun doLoadData() {

        launchRequest { HttpClient.instance.findModule() }?.let {
            // Only an ArrayList gets the extra entry at index 0, so "推荐" is tab 0 when it is
            // added.
            if (it is ArrayList) {
                // Prepend the "recommended" tab
                var it1 = FindModuleBean(-1, "推荐", -1)
                it.add(0, it1)
            }

            for (item in it) {
                fragments.add(
                    ProbeItemFragment.newInstance(mapOf("videoModule" to item.getIdStr()))
                )
                titles.add(item.name)
            }

            mProbePagerAdapter = ProbePagerAdapter(mActivity, fragments)

            vp_viewpager.adapter = mProbePagerAdapter
            // Keeps every page alive offscreen. For example, 5 modules plus "推荐" gives a limit of
            // 6.
            vp_viewpager.offscreenPageLimit = titles.size


            // The two true flags make the tabs refresh when the adapter changes and make the pager
            // scroll smoothly on a tab click.
            TabLayoutMediator(probeTablayout, vp_viewpager, true, true) { tab, position ->

                tab.text = titles.get(position)

            }.attach()

        }


    }


}
