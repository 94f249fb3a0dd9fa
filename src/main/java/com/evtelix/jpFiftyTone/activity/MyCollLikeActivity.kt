/*
 * Shows a two-page screen whose pages are a MyCollectFragment and a MyLikeFragment, swiped through
 * a ViewPager2 and labelled by a TabLayout. onCreate reads the starting page from the intent, then
 * runs initView, initLister and initData in that order. The lateinit views must be found before
 * the listeners and the adapter can use them. initData fills the parallel fragment and title
 * lists, attaches the mediator that names each tab, and only then selects the starting page.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.adpater.ProbePagerAdapter
import com.evtelix.jpFiftyTone.click
import com.evtelix.jpFiftyTone.ui.fragment.BaseFragment
import com.evtelix.jpFiftyTone.ui.fragment.MyCollectFragment
import com.evtelix.jpFiftyTone.ui.fragment.MyLikeFragment
import com.evtelix.jpFiftyTone.utils.BaseTabSelectListener

class MyCollLikeActivity : BaseActivity() {

    /**
     * Kept parallel with titles: the page at index i is labelled by titles[i], which the mediator
     * lambda reads by position.
     */
    private val fragments = ArrayList<BaseFragment>()
    private val titles = ArrayList<String>()
    lateinit var mProbePagerAdapter :ProbePagerAdapter
    var curIndex = 0

    lateinit var myCoLikeTablayout: TabLayout
    lateinit var vp_viewpager: ViewPager2
    lateinit var ll_back: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_mycolike)
        // Starting page index, defaulting to 0 (the collect tab); the value is not range-checked
        // here.
        curIndex = intent.getIntExtra("myCollection",0)
        initView()
        initLister()
        initData()
    }

    private fun initView() {
        ll_back = findViewById(R.id.ll_back)
        myCoLikeTablayout = findViewById(R.id.myCoLikeTablayout)
        vp_viewpager = findViewById(R.id.vp_viewpager)
    }

    private fun initLister() {
        ll_back.click {
            finish()
        }

        // the selected tab gets a custom text view, unselected tabs fall back to the default
        myCoLikeTablayout.addOnTabSelectedListener(object:BaseTabSelectListener(){
            override fun onTabSelected(tab: TabLayout.Tab){
                // Each selection inflates a fresh TextView copying the tab's current text, so the
                // text must already be set by the mediator.
                val view = LayoutInflater.from(this@MyCollLikeActivity)
                    .inflate(R.layout.tab_item_text, null) as TextView
                view.text = tab.text
                tab.customView = view
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Clearing the custom view returns the tab to the TabLayout's default rendering.
                tab.customView = null
            }
        })
    }

    private fun initData() {
        fragments.add(MyCollectFragment.newInstance())
        titles.add("我的收藏")
        fragments.add(MyLikeFragment.newInstance())
        titles.add("我的点赞")
        mProbePagerAdapter = ProbePagerAdapter(this, fragments)
        vp_viewpager.adapter = mProbePagerAdapter
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        vp_viewpager.offscreenPageLimit = 2
        // Must come after the adapter is set, since attach() throws if ViewPager2 has no adapter;
        // the two flags are autoRefresh and smoothScroll.
        TabLayoutMediator(myCoLikeTablayout, vp_viewpager, true,true
        ) { tab: TabLayout.Tab, position: Int -> tab.text = titles[position] }.attach()
        // Runs after attach so the tab strip follows; an extra of 1 opens the like page.
        vp_viewpager.currentItem = curIndex

    }
}
