/*
 * Lays out the promotion screen in code: a fixed header with a white strip, a back icon and a
 * centred title, above a NestedScrollView. The scroll view holds a vertical, horizontally centred
 * column of sections. Field initializers create and add the children, so their declaration order
 * is also the column's top-to-bottom order. Measuring goes through forEachAutoMeasure, and
 * onLayout places only the header views and the scroll view, leaving the column's children to
 * LinearLayout.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class PromotionActivityView(
    context: Context, attrs: AttributeSet?=null, defStyleAttr:Int=0
): CustomLayout(context,attrs,defStyleAttr) {

    init {
        // init and the property initializers run in declaration order, so the background is set
        // before any child is added.
        setBackgroundColor(Color.parseColor("#CFFFD4"))
    }

    //白色背景
    val whiteView = View(context).apply {
        setBackgroundColor(R.color.white.getColor())
        // -1 is MATCH_PARENT width; onLayout puts this 46 dp band at the top.
        addView(this, -1, getDp(46))
    }
    //返回
    val back = ImageView(context).apply {
        setImageResource(R.mipmap.icon_nva_back)
        addView(this, getDp(20), getDp(20))
    }

    //标题
    val title = TextView(context).apply {
        text = "种草活动"
        textSize = 16f
        setTextColor(R.color.text_black.getColor())
        addView(this, -2, -2)
    }

    //滚动区域
    val scroll = NestedScrollView(context).apply{
        // The qualified this adds the scroll view to the outer layout, because inside apply a
        // plain addView would call the NestedScrollView's own.
        this@PromotionActivityView.addView(this, -1, -1)
    }

    //竖向布局
    val layout = LinearLayout(context).apply{
        gravity = Gravity.CENTER_HORIZONTAL
        orientation= LinearLayout.VERTICAL
        // The column is the scroll view's only child, which NestedScrollView requires, and it is
        // -2 (WRAP_CONTENT) wide.
        scroll.addView(this, -2)
    }

    //顶部
    val zhongCaoTopView = ZhongCaoTopView(context).apply {
        layout.addView(this, -2, -2)
    }

    //奖励
    val jiangLiView = ImageView(context).apply {
        Glide.with(this).load(R.mipmap.img_zhongcao_2).into(this)
        adjustViewBounds = true
        // Each section's top margin in dp sets the gap above it in the column, and the rules image
        // also gets a bottom margin.
        layout.addView(this, LayoutParams(getDp(341),-2).apply { setMargins(0,getDp(35),0,0) })
    }

    //参与
    val canYuView = CanYuView(context).apply {
        layout.addView(this,LayoutParams(-2,-2).apply { setMargins(0,getDp(31),0,0) })
    }

    //距离
    val juliView = JuliView(context).apply {
        layout.addView(this,LayoutParams(-2,-2).apply { setMargins(0,getDp(29),0,0) })
    }

    //秘籍
    val miJiView = MiJiView(context).apply {
        layout.addView(this,LayoutParams(-2,-2).apply { setMargins(0,getDp(26),0,0) })
    }

    //规则
    val guiZeView = ImageView(context).apply {
        Glide.with(this).load(R.mipmap.img_zhongcao_6).into(this)
        adjustViewBounds = true
        layout.addView(this, LayoutParams(getDp(341),-2).apply { setMargins(0,getDp(30),0,getDp(30)) })
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Header views sit at fixed dp offsets; the scroll view starts 12 dp below the title's
        // bottom, so a title at 12 dp that is 22 dp tall puts the scroll top at 46 dp.
        layout(whiteView,horizontalCenterX(this,whiteView),0)
        layout(back,getDp(16),getDp(10))
        layout(title, horizontalCenterX(this,title),getDp(12))
        scroll.layout(left,title.bottom+getDp(12),right,bottom)
    }
}
