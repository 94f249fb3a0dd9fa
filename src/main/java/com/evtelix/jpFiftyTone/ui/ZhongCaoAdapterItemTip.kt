/*
 * Draws one green rounded tip card. It has a numbered badge in the top-left corner, a title and
 * body text centred in a 271dp column, and a copy button pinned near the bottom. The card fixes
 * its width at 303dp, the same as the heading in ZhongCaoAdapterItem, and derives its height from
 * the three texts' measured heights plus fixed spacing. onLayout reads measuredHeight to place the
 * button, so it depends on the size set in onMeasure.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class ZhongCaoAdapterItemTip constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    init {
        setBackgroundResource(R.drawable.zhongcao_bg_green_round_12)
    }

    val icon = ImageView(context)
        .also { it.setImageResource(R.mipmap.icon_zhongcao_nom) }
        .also { addView(it,31.dp,25.dp) }
    /**
     * Added after icon, so the number at 9dp, 2dp draws on top of the badge image.
     */
    val no = TextView(context)
        .also { it.text = "1" }
        .also { it.textSize = 14f }
        .also { it.setTextColor(getColor(R.color.white)) }
        .also { it.typeface = it.resources.getFont(R.font.misans_heavy) }
        .also { addView(it,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT) }
    val title = TextView(context)
        .also { it.text = "谁懂啊家人们😭用这个APP学日语真的巨巨巨香‼️" }
        .also { it.textSize = 14f }
        .also { it.typeface = it.resources.getFont(R.font.misans_heavy) }
        .also { it.setTextColor(getColor(R.color.text_black)) }
        .also { addView(it,271.dp,ViewGroup.LayoutParams.WRAP_CONTENT) }
    val content = TextView(context)
        .also { it.text = "分享冲鸭日语APP热门功能“常用词汇”截图你喜欢的页面、使用方法、使用心得等各类形式" }
        .also { it.textSize = 12f }
        .also { it.setTextColor(getColor(R.color.text_gray)) }
        .also { addView(it,271.dp,ViewGroup.LayoutParams.WRAP_CONTENT) }
    val copy = TextView(context)
        .also { it.background = getDrawable(R.drawable.zhongcao_bg_green_round_17) }
        .also { it.text = "复制标题" }
        .also { it.setTextColor(getColor(R.color.c_34D261)) }
        .also { it.textSize = 12f }
        .also { it.typeface = Typeface.defaultFromStyle(Typeface.BOLD) }
        .also { it.gravity = Gravity.CENTER }
        .also { addView(it,80.dp,34.dp) }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The 56dp is 23dp above the title, 9dp between title and content, 12dp below the button,
        // and 12dp left between content and button.
        setMeasuredDimension(303.dp,title.measuredHeight+content.measuredHeight+copy.measuredHeight+56.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        icon.layout(0,0)
        no.layout(9.dp,2.dp)
        title.layout(horizontalCenterX(title),23.dp)
        // When the title is hidden, the content moves up into the title's 23dp slot.
        if (title.isVisible) {
            content.layout(horizontalCenterX(content),title.bottom+9.dp)
        }else {
            content.layout(horizontalCenterX(content),23.dp)
        }
        // The button's bottom edge sits 12dp above the card's bottom. For example, a 200dp card
        // with the 34dp button puts its top at 200 - 12 - 34 = 154dp.
        copy.layout(15.dp,measuredHeight-12.dp-copy.measuredHeight,true)
    }
}
