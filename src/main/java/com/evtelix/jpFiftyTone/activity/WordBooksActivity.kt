/*
 * Shows a two-page word book screen. A ViewPager2 holds the two word fragments, and a
 * TabLayoutMediator gives each page a custom tab view labelled with the title at the same index. A
 * page-change callback shows the search button only on the second page. Search opens the word
 * lookup activity, and back closes this one.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.evtelix.jpFiftyTone.bindFragment
import com.evtelix.jpFiftyTone.customView.FiftyToneWriteTabLayoutSelect
import com.evtelix.jpFiftyTone.ui.WordBooksActivityView
import com.evtelix.jpFiftyTone.ui.fragment.WordOneFragment
import com.evtelix.jpFiftyTone.ui.fragment.WordTwoFragment

class WordBooksActivity : BaseActivity() {
    val view: WordBooksActivityView by lazy { WordBooksActivityView(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
        // Titles are looked up by tab position, so their order must match the fragments list:
        // position 0 gets the first title and the first fragment.
        val titles = arrayListOf("分类词", "核心词")
        val fragments = ArrayList<Fragment>().apply {
            add(WordOneFragment())
            add(WordTwoFragment())
        }
        view.viewPager.bindFragment(supportFragmentManager, lifecycle, fragments)

        TabLayoutMediator(view.tabLayout, view.viewPager) { tab, position ->
            val tabView = FiftyToneWriteTabLayoutSelect(context = this)
            tabView.setText(titles[position])
            // Clears the tab's own relative padding so the custom view fills the tab.
            ViewCompat.setPaddingRelative(tab.view, 0, 0, 0, 0)
            tab.customView = tabView
        }.attach()
        view.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only position 1 (the second tab) shows the search button; position 0 hides it.
                val select = position == 1
                view.search.isVisible = select == true
            }
        })

        view.search.setOnClickListener {
            startActivity(Intent(this, ChaCiActivity::class.java))
        }


        view.back.setOnClickListener {
            finish()
        }


    }
}
