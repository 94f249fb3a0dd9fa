/*
 * Holds the home screen: a pull-to-refresh container wrapping a vertical scroll column that starts
 * with mainActivityScroll, plus a 110dp floating panel laid over it that starts hidden. The
 * refresh layout, the column's first child and the float panel are public, so callers drive
 * refreshing, content and panel visibility directly.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.ui.MainActivityScroll
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class MainActivityHomeView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CustomLayout(context, attrs, defStyleAttr) {
    val mSmartRefreshLayout = SmartRefreshLayout(context).apply {
        setRefreshHeader(ClassicsHeader(context))                  //设置下拉头部空间
        setHeaderHeight(60f)                                         //设置头部控件高度
        setRefreshFooter(ClassicsFooter(context))                  //设置上拉底部空间
        // Loading more only starts on an explicit pull-up, not when the content reaches its end.
        setEnableAutoLoadMore(false)                                //设置是否自动加载下一页
    }
    private val scroll = ScrollView(context).apply {
        isVerticalScrollBarEnabled = false
    }
    private val linearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }
    val mainActivityScroll = MainActivityScroll(context)
    /**
     * Inflated with a null root, so the XML root's layout params are dropped; the 110dp size comes
     * from addView in init.
     */
    val floatLayout = LayoutInflater.from(context).inflate(R.layout.float_layout, null)

    init {
        addView(mSmartRefreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mSmartRefreshLayout.addView(scroll, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        scroll.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        linearLayout.addView(mainActivityScroll, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(floatLayout, getDp(110), getDp(110))
        floatLayout.visibility = GONE
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        mSmartRefreshLayout.layout(left, top, right, bottom)
        // The panel sits at the left edge with its bottom 100dp above this view's bottom, e.g. an
        // 800dp height gives a top of 800 - 100 - 110 = 590dp.
        layout(floatLayout, 0, measuredHeight - getDp(100) - floatLayout.measuredHeight, true)
    }
}
