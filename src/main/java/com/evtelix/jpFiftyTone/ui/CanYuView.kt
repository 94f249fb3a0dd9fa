/*
 * Builds a tall, fixed-height page: a Glide-loaded background image with four word-labelled tap
 * spots stacked down its centre. Measuring sizes the children through forEachAutoMeasure, then
 * takes the parent's width and a fixed 1343dp height, ignoring the height spec. onLayout centres
 * every child horizontally and places each spot from the bottom of the one above, so the layout
 * calls must keep this order.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class CanYuView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CustomLayout(context, attrs, defStyleAttr) {

    val bg = ImageView(context).apply {
        Glide.with(this).load(R.mipmap.img_zhongcao_3).into(this)
        adjustViewBounds = true
    }.also { addView(it, 341.dp, ViewGroup.LayoutParams.WRAP_CONTENT) }

    /**
     * Tap areas over the background image, so their size and place must match the artwork; each
     * shows a plain placeholder with its word.
     */
    val xhsBt = spot("小红书").also { addView(it, 204.dp, 44.dp) }

    val bBt = spot("B站").also { addView(it, 204.dp, 44.dp) }

    val dyBt = spot("抖音").also { addView(it, 204.dp, 44.dp) }

    val commit = spot("提交").also { addView(it, 208.dp, 52.dp) }

    private fun spot(word: String) = TextView(context).apply {
        text = word
        gravity = Gravity.CENTER
        setTextColor(getColor(R.color.text_black))
        setBackgroundResource(R.drawable.button_bg_orange)
    }


    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),1343.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        bg.layout(horizontalCenterX(bg),0)
        xhsBt.layout(horizontalCenterX(xhsBt),462.dp)
        // Gaps chain from xhsBt's bottom: 462+44=506dp, so bBt starts at 754dp; dyBt then starts
        // at 798+216=1014dp and commit at 1058+200=1258dp, ending at 1310dp inside the 1343dp
        // height.
        bBt.layout(horizontalCenterX(bBt),xhsBt.bottom+248.dp)
        dyBt.layout(horizontalCenterX(dyBt),bBt.bottom+216.dp)
        commit.layout(horizontalCenterX(commit),dyBt.bottom+200.dp)
    }
}
