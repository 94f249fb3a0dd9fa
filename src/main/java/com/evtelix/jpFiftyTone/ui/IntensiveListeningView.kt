/*
 * Intensive-listening fill-in screen: a header band (back button, tab strip, collect and tip
 * icons, progress text) at fixed offsets, a ViewPager2 below 88dp, an empty-state layout in the
 * same area, and a player controller pinned to the bottom. The pager's height is whatever remains
 * after the 88dp header and the controller, so the controller must be measured before the pager.
 * The empty view and the collect icon start GONE.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.PlayerUi

/**
 * 精听填空题界面
 */
class IntensiveListeningView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    CustomLayout(context, attrs, defStyleAttr) {

    val back=ImageView(context).apply {
        this.setImageResource(R.mipmap.icon_nva_back)
    }

    val tab=TabLayout(context).apply {
        isTabIndicatorFullWidth=true
        setTabTextColors(getColor(R.color.main_text_color), getColor(R.color.white));
        setSelectedTabIndicator(getDrawable(R.drawable.shape_full_tab_indicator_intensive))
        setSelectedTabIndicatorColor(getColor(R.color.main_text_color))
        background=getDrawable(R.drawable.tab_bg_gray)
        tabGravity=TabLayout.GRAVITY_CENTER
        // A null ripple colour turns off the tab touch ripple.
        tabRippleColor=null
    }

    val collectIcon=ImageView(context).apply {
        this.setImageResource(R.mipmap.icon_listening_collect_unselected)
        visibility=GONE
    }

    val tipIcon=ImageView(context).apply {
        this.setImageResource(R.mipmap.icon_listening_illustrate)
    }

    val progress=TextView(context).apply {
        text="1/35"
        textSize=16f
        setTextColor(getColor(R.color.main_text_color))
    }

    val viewPager=ViewPager2(context)

    /**
     * Inflated with a null root, so its size comes only from the addView call in init.
     */
    val emptyView=LayoutInflater.from(context).inflate(R.layout.jingting_empty_layout,null,false)

    val controller=PlayerUi(context)

    init {
        setBackgroundColor(getColor(R.color.white))
        addView(back,20.dp,20.dp)
        addView(tab,LayoutParams.WRAP_CONTENT,28.dp)
        addView(collectIcon,20.dp,20.dp)
        addView(tipIcon,20.dp,20.dp)
        addView(progress,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
        addView(viewPager,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        addView(emptyView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        addView(controller,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT)
        // Hidden right after being added, so at first only the pager shows in the content area.
        emptyView.visibility=GONE
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        forEachAutoMeasure()

        // Runs after forEachAutoMeasure so controller.measuredHeight is known. Example: a 2000px
        // spec at density 3 gives 2000 − 264 − 300 (controller) = 1436px.
        val height=MeasureSpec.getSize(heightMeasureSpec)-88.dp-controller.measuredHeight
        // Measures the pager again with an EXACTLY spec, replacing the MATCH_PARENT result from
        // the auto pass so the pager stops above the controller.
        viewPager.measure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(back,16.dp,58.dp)

        // Tab y comes from inControlsVerticalCenter with back, so it moves with the back button's
        // 58dp row.
        layout(tab,horizontalCenterX(tab),inControlsVerticalCenter(tab,back))

        // Both icons take their y from back, and both calls pass the extra true argument.
        layout(collectIcon,56.dp,inControlsVerticalCenter(collectIcon,back),true)
        layout(tipIcon,16.dp,inControlsVerticalCenter(tipIcon,back),true)

        layout(progress,33.dp,56.dp)

        layout(viewPager,horizontalCenterX(viewPager),88.dp)
        // x comes from horizontalCenterX(viewPager), not from emptyView, so the empty state lines
        // up with the pager at the same 88dp top.
        layout(emptyView,horizontalCenterX(viewPager),88.dp)

        // Top = b − controller height, which puts the controller's bottom edge at b.
        layout(controller,horizontalCenterX(controller),b-controller.measuredHeight)
    }
}
