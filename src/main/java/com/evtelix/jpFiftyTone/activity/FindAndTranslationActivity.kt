/*
 * Hosts a two-tab screen, one tab for word lookup and one for translation, using a view laid out
 * in code. ContentView creates the tab bar, search icon, pager and back arrow, sizes the pager to
 * the height left under the tabs, and places each child in onLayout. onCreate binds the two
 * fragments to the pager, pairs them with titles through TabLayoutMediator, and wires the back and
 * search buttons. Any touch also clears focus from an EditText and hides the soft keyboard.
 */
package com.evtelix.jpFiftyTone.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.FiftyToneWriteTabLayout
import com.evtelix.jpFiftyTone.customView.FiftyToneWriteTabLayoutSelect
import com.evtelix.jpFiftyTone.bindFragment
import com.evtelix.jpFiftyTone.dp
import com.evtelix.jpFiftyTone.expendTouchArea
import com.evtelix.jpFiftyTone.ui.fragment.ChaCiFragment
import com.evtelix.jpFiftyTone.ui.fragment.TranslationFragment

class FindAndTranslationActivity:BaseActivity() {

    /**
     * The children are added at construction time, so they exist as soon as the activity creates
     * this view. The order of addView sets their drawing order.
     */
    @SuppressLint("ViewConstructor")
    class ContentView constructor(context: Context, attr: AttributeSet? = null, def: Int = 0
    ): CustomLayout(context, attr, def){

        val tabLayout = FiftyToneWriteTabLayout(context).also {
            val params = CustomLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.height = 28.dp
            it.layoutParams = params
            addView(it)
        }
        val search = ImageView(context).also {
            it.setImageResource(R.drawable.icon_search_word)
            addView(it, 30.dp, 30.dp)
        }
        val viewPager = ViewPager2(context).also {
            addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val back = ImageView(context).also {
            it.setImageResource(R.drawable.icon_back_black)
            addView(it, 20.dp, 20.dp)
        }

        /**
         * The pager is measured again to fill the full width and the height left below the tab bar
         * and its 15dp top offset. For example, a 2000px height minus 84px of tabs minus 45px
         * gives 1871px at density 3.
         */
        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
            viewPager.measure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight-tabLayout.measuredHeight-15.dp, MeasureSpec.EXACTLY)
            )
        }

        /**
         * back is centered vertically against tabLayout and search against back, so the order of
         * these calls follows those dependencies. The pager starts at the tab bar's bottom, which
         * matches the height it was given in measure.
         */
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            tabLayout.layout(horizontalCenterX(tabLayout), 15.dp)
            back.layout(20.dp, back.inControlsVerticalCenter(tabLayout))
            viewPager.layout(l, tabLayout.bottom)
            // 从右侧排布
            search.layout(16.dp, search.inControlsVerticalCenter(back), true)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentView = ContentView(this)
        setContentView(contentView)

        // Titles are matched to pages by index, so their order must follow fragmentList.
        val titles = arrayListOf("查词", "翻译")
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(ChaCiFragment.newInstance())
        fragmentList.add(TranslationFragment())

        contentView.viewPager.bindFragment(supportFragmentManager, lifecycle, fragmentList)

        TabLayoutMediator(contentView.tabLayout, contentView.viewPager) { tab, position ->
            val tabLayout = FiftyToneWriteTabLayoutSelect(this)
            tabLayout.setText(titles[position])
            ViewCompat.setPaddingRelative(tab.view, 0, 0, 0, 0)
            tab.customView = tabLayout
        }.attach()

        contentView.back.expendTouchArea(5.dp)
        contentView.back.setOnClickListener { finish() }
        contentView.search.setOnClickListener { startActivity(Intent(this, ChaCiActivity::class.java)) }

    }

    /**
     * On each ACTION_DOWN, a focused EditText loses focus and the keyboard is hidden. The event is
     * then passed on unchanged and is never consumed here, so a tap outside the field also reaches
     * its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (v is EditText) {
                v.clearFocus()
                val imm: InputMethodManager =
                    baseContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
