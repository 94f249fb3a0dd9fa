/*
 * Lays out a materials page with a back arrow, a title with an offset background word behind it, a
 * badge, a centred list, and a bottom claim button with an animated pointer over it. The badge,
 * its background, the button and the GIF are all created GONE. onLayout chains positions off the
 * title and the button, so those two are placed before the views that read their edges.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class LearningMaterialsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attributeSet, defStyleAttr) {
    val exit = ImageView(context).apply {
        setImageResource(R.drawable.icon_back_black)
        addView(this, getDp(20), getDp(20))
    }
    /**
     * Added before title, so title draws over it; onLayout shifts it 11dp right and 8dp down from
     * the title's corner.
     */
    val titleBg = TextView(context).apply {
        text = "EXEXCISE"
        textSize = 18f
        setTextColor(getColor(R.color.learning_materials_text_color_1))
        addView(this, -2, -2)
    }
    val title = TextView(context).apply {
        text = "资料合集"
        textSize = 18f
        setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(this, -2, -2)
    }
    val viewBg = View(context).apply {
        visibility = View.GONE
        background = getDrawable(R.drawable.learning_materials_bg_1)
        addView(this, getDp(56), getDp(19))
    }
    val free = TextView(context).apply {
        text = "限时领取"
        textSize = 11f
        visibility = View.GONE
        setTextColor(getColor(R.color.learning_materials_text_color))
        addView(this, -2, -2)
    }
    val recycler = RecyclerView(context).apply {
        this@LearningMaterialsView.addView(this, -2, -2)
    }
    val button = Button(context).apply {
        background = getDrawable(R.drawable.learning_materials_receive_button_bg)
        text = "我要一键全部领取"
        textSize = 18f
        stateListAnimator = null
        visibility = View.GONE
        setTextColor(getColor(R.color.white))
        addView(this, getDp(305), getDp(49))
    }
    val gif = ImageView(context).apply {
        visibility = View.GONE
        Glide.with(this).load(R.drawable.click_gif).into(this)
        addView(this, getDp(60), getDp(60))
    }
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        exit.layout(getDp(21), getDp(16))
        title.layout(getDp(20), exit.bottom + getDp(16))
        titleBg.layout(title.left + getDp(11), title.top + getDp(8))
        // The badge background starts 6.5dp past the title's right edge and the badge text is
        // centred inside it, so free has to be laid out after viewBg.
        viewBg.layout(title.right + getDp(6.5), viewBg.inControlsVerticalCenter(title))
        free.layout(free.inControlsCenter(viewBg), free.inControlsVerticalCenter(viewBg))
        // The list runs from the title's bottom down to this view's own height (b - t), keeping
        // its measured width and staying horizontally centred.
        recycler.layout(horizontalCenterX(recycler), title.bottom, horizontalCenterX(recycler) + recycler.measuredWidth, b - t)
        // The button's top is 80dp above the bottom; at 49dp tall it leaves 31dp free beneath it.
        button.layout(horizontalCenterX(button), measuredHeight - getDp(80))
        // The 60dp GIF starts 238dp into the 305dp button, ending at 298dp inside its width, but
        // from 15dp down it reaches past the button's 49dp height.
        gif.layout(button.left + getDp(238), button.top + getDp(15))
    }

}
