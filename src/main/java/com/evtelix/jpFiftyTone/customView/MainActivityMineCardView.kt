/*
 * Draws the favorites card: a 158x60dp background inside a fixed 168x70dp box, with an icon, a
 * title and a count line on top of it. onLayout places the background and icon first, then
 * positions the title from the icon's right edge and the background's top, and the count under the
 * title, so that order must be kept.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class MainActivityMineCardView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    CustomLayout(context, attrs, defStyleAttr) {
    val bg = View(context).apply {
        background = getDrawable(R.drawable.mine_card_view_bg)
    }
    val icon = ImageView(context).apply {
        // Elevation 10 on the icon and both texts draws them above bg, which has none.
        elevation = 10f
    }
    val title = TextView(context).apply {
        text = "我的收藏"
        elevation = 10f
        textSize = 14f
        setTextColor(getColor(R.color.black))
    }
    val tips = TextView(context).apply {
        text = "0条"
        elevation = 10f
        textSize = 12f
        setTextColor(getColor(R.color.main_activity_mine_card_tips_text))
    }

    init {
        addView(bg, getDp(158), getDp(60))
        addView(icon, getDp(45), getDp(45))
        addView(title, -2, -2)
        addView(tips, -2, -2)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The 168x70dp box leaves 10dp of spare width and height around the 158x60dp background.
        setMeasuredDimension(getDp(168), getDp(70))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layout(bg, horizontalCenterX(imageView = bg), verticalCenterTop(imageView = bg))
        layout(icon, getDp(5.5), verticalCenterTop(imageView = icon))
        layout(title, icon.right + getDp(8), bg.top + getDp(17))
        layout(tips, title.left, title.bottom)
    }
}
