/*
 * Builds a sign-in page: a full-size background image with a blur layer over it, a back icon, a
 * sign-in count title, a sign-in button, and a refresh container holding a RecyclerView list.
 * Children are added in drawing order, so the blur covers the image and the controls sit above
 * both. The status-bar height is read once at construction and pushes the top row down to clear
 * the bar, while the list container starts 22dp below the title and runs to the bottom. Only
 * load-more is enabled on the container; pull-to-refresh is off.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.utils.blurview.ShapeBlurView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class DaySentenceView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):CustomLayout(context, attrs, defStyleAttr) {
    val bgView = ImageView(context).apply {
        setImageResource(R.drawable.test)
        scaleType = ImageView.ScaleType.FIT_XY
    }.also { addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }

    val blurBgView:ShapeBlurView
    /**
     * Initializers and init blocks run in declaration order, so the blur layer becomes the second
     * child: it draws over bgView and under every control added after it.
     */
    init {
        blurBgView = ShapeBlurView(context, attrs).apply {
            refreshView(ShapeBlurView.build(context).setBlurRadius(150f).setBlurMode(0).
                setOverlayColor(getColor(R.color.c_1A000000)))
            visibility = View.VISIBLE
        }.also { addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }
    val back = ImageView(context).apply {
        setImageResource(R.drawable.icon_back_white)
    }.also { addView(it, 20.dp, 20.dp) }

    val title = TextView(context).apply {
        text = "累计签到0天"
        textSize = 14f
        setTextColor(getColor(R.color.white))
    }.also { addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }

    val report = TextView(context).apply {
        background = getDrawable(R.drawable.report_tex_sel_bg)
        text = "签到"
        setTextColor(getColor(R.color.white))
        textSize = 14f
        gravity = Gravity.CENTER
    }.also { addView(it, 70.dp, 26.dp) }

    val refresh = SmartRefreshLayout(context).apply {
        setRefreshHeader(ClassicsHeader(context))
        setHeaderHeight(60f)
        setRefreshFooter(ClassicsFooter(context))
        setEnableAutoLoadMore(true)
        setEnableLoadMore(true)
        setEnableRefresh(false)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }.also { addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }

    /**
     * Lives inside the refresh container rather than this view; -1 and -2 are MATCH_PARENT width
     * and WRAP_CONTENT height.
     */
    val recycler = RecyclerView(context).also { refresh.addView(it, LayoutParams(-1,-2)) }

    val barH:Int

    init {
        barH = BarUtils.getStatusBarHeight()
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        bgView.layout(0,0)
        blurBgView.layout(0,0)
        back.layout(22.dp,10.dp + barH)
        title.layout(horizontalCenterX(title),10.dp + barH)
        report.layout(23.dp,inControlsVerticalCenter(report, title),align = true)
        // With a 72px status bar at 3px per dp, the title's top is 30+72=102px, and the list
        // container starts 66px below the title's bottom.
        refresh.layout(l,22.dp + title.bottom,r,b)
    }
}
