/*
 * Builds a fixed card with a title, a RecyclerView under it and a refresh button made of a
 * background view, a label and an icon. Each child is created and added in its own property
 * initializer, so they are added in declaration order, -2 and -1 being the wrap-content and
 * match-parent sizes. Measuring is handed to forEachAutoMeasure, and onLayout places every child
 * from the bounds of children placed before it.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

/**
 * description : 视频发现
 */
class VideoDiscoveryView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    val titleView = TitleView(context).apply {
        text = "精选视频"
        bottomText = "動画配信"
        this@VideoDiscoveryView.addView(this, -2, -2)
    }

    val recycler = RecyclerView(context).apply {
        this@VideoDiscoveryView.addView(this, -1, -2)
    }
    val button = View(context).apply {
        background = getDrawable(R.drawable.button_bg_line)
        addView(this, getDp(77), getDp(26))
    }

    val roundText = TextView(context).apply {
        text = "换一批"
        textSize = 14f
        // Label and icon take no clicks, so touches on them are not consumed by them and can reach
        // the button view beneath.
        isClickable = false
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, -2, -2)
    }

    val buttonIcon = ImageView(context).apply {
        isClickable = false
        setImageResource(R.drawable.icon_home_refresh)
        addView(this, getDp(21), getDp(21))
    }


    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Called after super.onMeasure, so these values replace the size it recorded.
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(getDp(355),MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(getDp(210),MeasureSpec.EXACTLY),

        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Order matters: each later call reads the position of a view placed earlier.
        layout(titleView, 0, 0)
        layout(recycler, 0, titleView.bottom + getDp(12))
        // The button sits at the top, 177dp past the title's right edge.
        layout(button, titleView.right + getDp(177), 0)
        layout(roundText, button.left + getDp(10), inControlsVerticalCenter(roundText, button))
        // The icon follows the label directly and is centred on the label rather than on the
        // button.
        layout(buttonIcon, roundText.right, inControlsVerticalCenter(buttonIcon, roundText))
    }

}
