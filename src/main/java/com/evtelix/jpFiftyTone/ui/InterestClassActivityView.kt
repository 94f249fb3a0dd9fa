/*
 * Builds the interest-class screen by hand: a video player sits on top with its title and volume
 * line, and below it a narrow tab column sits beside a class list, with a floating tip and a
 * corner icon. Children are created and added in field order at construction, measured through
 * CustomLayout's forEachAutoMeasure and placed with explicit dp offsets in onLayout. Assigning
 * tabLayoutList wires the two RecyclerView adapters together. Class taps start the player, tab
 * taps scroll the list through the hosting InterestClassActivity, and list scrolling feeds back
 * into tab selection. initRULE only queues the tip's slide-in on the main thread.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.InterestClassActivity
import com.evtelix.jpFiftyTone.http.bean.interestClassPageBean.InterestClassPageBean
import com.evtelix.jpFiftyTone.http.bean.versionBean.VersionBean
import com.evtelix.jpFiftyTone.customView.FloatingTip
import com.evtelix.jpFiftyTone.customView.MyJzvdStd

class InterestClassActivityView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attributeSet, defStyleAttr) {
    /**
     * Elevation 20 keeps the back arrow drawn above the video surface, which is added after it and
     * covers the same top-left corner.
     */
    val exit = ImageView(context).apply {
        elevation = 20f
        setImageResource(R.drawable.icon_back_white)
        addView(this, getDp(20), getDp(20))
    }
    /**
     * Created GONE; its 214dp height is what the fixed title offset in onLayout is based on.
     */
    val videoSurface = MyJzvdStd(context).apply {
        visibility = View.GONE
        this@InterestClassActivityView.addView(this, getDp(375), getDp(214))
    }
    val videoTitle = TextView(context).apply {
        textSize = 16f
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, getDp(343), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val videoVolume = TextView(context).apply {
        textSize = 12f
        setTextColor(getColor(R.color.fifty_tone_home_text_gray))
        addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val tabLayout = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this@InterestClassActivityView.addView(this, getDp(60), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val recycler = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this@InterestClassActivityView.addView(this, getDp(315), ViewGroup.LayoutParams.MATCH_PARENT)
    }
    val floatingTip = FloatingTip(context).apply {
        this@InterestClassActivityView.addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val line = View(context).apply {
        setBackgroundColor(getColor(R.color.button_gray_1))
        addView(this, getDp(1), ViewGroup.LayoutParams.MATCH_PARENT)
    }
    val icon = ImageView(context).apply {
        setImageResource(R.drawable.zxkc)
        addView(this, getDp(90), getDp(90))
    }

    /**
     * The tabs (left column) and their classes (one list on the right): a tap on a class plays it,
     * a tap on a tab scrolls to its first class, and scrolling selects the tab in view.
     */
    var tabLayoutList: List<InterestClassPageBean> = emptyList()
        set(value) {
            field = value
            val items = InterestClassActivity.InterestClassAdapter(value)
            val tabs = InterestClassActivity.InterestClassTabLayoutAdapter(value)
            // A class tap loads that URL into the player with an empty title and starts playback
            // at once.
            items.setItemClickListener(object : InterestClassActivity.InterestClassAdapter.ItemClickListener {
                override fun onClick(url: String) {
                    videoSurface.setUp(url, "")
                    videoSurface.startVideo()
                }
            })
            // The view's context must be an InterestClassActivity, or this cast throws; items
            // turns the tab index into a list position before the smooth scroll.
            tabs.setClickItemListener(object : InterestClassActivity.InterestClassTabLayoutAdapter.ClickItem {
                override fun onClick(position: Int) {
                    (context as InterestClassActivity).smoothMoveToPosition(recycler, items.getGoPosition(position))
                }
            })
            // Keeps the tab column in step with the list: the tab owning the first visible item is
            // selected only when it isn't already, so continuous scrolling doesn't reselect it on
            // every frame.
            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val first = (recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val tab = items.getTabPosition(first)
                    // first is -1 when no item is visible, and that case never reaches selectList
                    // or selectItem.
                    if (first >= 0 && !tabs.selectList[tab]) tabs.selectItem(tab)
                }
            })
            recycler.adapter = items
            tabLayout.adapter = tabs
            // An empty list leaves every tab unselected, since index 0 would not exist.
            if (value.isNotEmpty()) tabs.selectItem(0)
        }

    /** Runs when the version gate passes: the "join us" tip slides in. */
    fun initRULE(version: VersionBean) {
        // post defers the slide to a later main-thread turn; onLayout parks the tip off-screen at
        // minus its own width, so it has a start position to move in from.
        post { floatingTip.startMove() }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    /**
     * Order matters: floatingTip reads videoSurface.top, tabLayout, recycler and line the bottom of videoVolume,
     * and recycler and line read tabLayout.right, so those must be laid out first.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        exit.layout(getDp(20), getDp(15))
        videoSurface.layout(horizontalCenterX(videoSurface), 0)
        floatingTip.layout(-floatingTip.measuredWidth, videoSurface.top + getDp(129), true)
        // 224dp is the video's 214dp height plus a 10dp gap, since the video sits at top 0.
        videoTitle.layout(getDp(16), getDp(224))
        videoVolume.layout(getDp(16), videoTitle.bottom + getDp(4))
        val top = videoVolume.bottom + getDp(10)
        tabLayout.layout(0, top)
        // The list fills from the tab column's right edge to the parent's right and bottom; the
        // 60dp column and 315dp list add up to the 375dp video width.
        recycler.layout(tabLayout.right, top, r, b)
        // The 1dp divider shares the list's left x, so it marks the boundary between the two
        // columns.
        line.layout(tabLayout.right, top)
        icon.layout(getDp(16), fromBottom(icon, getDp(60)), true)
    }


}
