/*
 * Shows a paged writing-practice screen built from a parcelable list passed in the intent, with
 * one custom tab per list entry. onCreate reads a stored first-run flag. The pager adapter, the
 * tab mediator and the hint bubble are set up in a post to the pager, so they run after the view
 * is attached. Dismissing the bubble stores "0" under the same key, which stops it from showing on
 * later launches.
 */
package com.evtelix.jpFiftyTone.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayoutMediator
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.adpater.FiftyToneWriteViewPagerAdapter
import com.evtelix.jpFiftyTone.bean.FiftyToneWriteBean
import com.evtelix.jpFiftyTone.customView.FiftyToneWriteTabLayoutSelect
import com.evtelix.jpFiftyTone.dp
import com.evtelix.jpFiftyTone.ui.FiftyToneWriteActivityView
import com.evtelix.jpFiftyTone.utils.SharedPreferencesHelper

class FiftyToneWriteActivity : BaseActivity() {

    lateinit var sharedPreferencesHelper: SharedPreferencesHelper
    /**
     * "1" means the hint bubble has not yet been dismissed. "0" is read back from storage once it
     * has been.
     */
    var isFirst = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferencesHelper = SharedPreferencesHelper(this, "umeng")
        isFirst = sharedPreferencesHelper.getSharedPreference(
            "FiftyToneWriteActivity",
            "1"
        ) as String
        val contentView = FiftyToneWriteActivityView(this)
        val list: ArrayList<FiftyToneWriteBean> =
            intent.getParcelableArrayListExtra<FiftyToneWriteBean>("list")!!
        setContentView(contentView)
        // The position and size of the tab bar are needed to place the bubble. Posting here delays
        // that work until after the view has been attached.
        contentView.viewPager.post {
            contentView.viewPager.adapter = FiftyToneWriteViewPagerAdapter(list)
            TabLayoutMediator(contentView.topBar, contentView.viewPager) { tab, position ->
                val tabLayout = FiftyToneWriteTabLayoutSelect(this)
                tabLayout.setText(list[position].tabName)
                ViewCompat.setPaddingRelative(tab.view, 0, 0, 0, 0)
                tab.customView = tabLayout
            }.attach()
            if (isFirst == "1") {
                showPopUp(contentView.topBar)
            }
        }
        contentView.exit.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("InflateParams")
    private fun showPopUp(v: View) {
        val mMenuView = layoutInflater.inflate(R.layout.fiftywrite_bubble, null)
        val window = PopupWindow(mMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.isFocusable = true
        window.isOutsideTouchable = true
        // The flag is cleared only on dismiss, so closing the screen while the bubble is still up
        // leaves it to show again next time.
        window.setOnDismissListener { sharedPreferencesHelper.put("FiftyToneWriteActivity", "0") }
        val topBarLocArr = IntArray(2)
        v.getLocationOnScreen(topBarLocArr)
        mMenuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The bubble's left edge is 50dp right of the tab bar's center, and its bottom is 26dp
        // above the bar's top. The measure call supplies the height first. For example, a
        // 1080px-wide bar at x=0 with density 3 gives x = 540 + 150 = 690px.
        window.showAtLocation(v, Gravity.NO_GRAVITY,
            topBarLocArr[0] + v.width / 2 + 50.dp , topBarLocArr[1] - mMenuView.measuredHeight - 26.dp)
    }

}
