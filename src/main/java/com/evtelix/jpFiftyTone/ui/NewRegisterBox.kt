/*
 * A fixed-size card with an icon above a bold line and a grey line of text, all on a left column
 * 20 dp in. Outside edit mode the icon has no image and both texts are empty, so content comes
 * only through the public fields. Children are measured by forEachAutoMeasure, and the box's own
 * size is then forced.
 */
package com.evtelix.jpFiftyTone.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.setColor

@SuppressLint("SetTextI18n")
class NewRegisterBox@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val icon = ImageView(context).apply {
        addView(this, getDp(28), getDp(28))
    }

    val text1 = TextView(context).apply {
        textSize = 15f
        // Placeholder text appears only in the layout preview.
        if(isInEditMode) text = "23123123"
        typeface = resources.getFont(R.font.misans_heavy)
        setColor("#000000")
        addView(this, -2, -2)
    }

    val text2 = TextView(context).apply {
        if(isInEditMode) text = "23123123"
        textSize = 12f
        setColor("#999999")
        addView(this, -2, -2)
    }


    init {
        setBackgroundResource(R.drawable.register_box)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // super runs first so the children get measured, then its size is replaced by a 142 dp
        // square whatever specs the parent passes.
        setMeasuredDimension(getDp(142), getDp(142))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Fixed tops: the icon spans 20–48 dp, text1 starts at 84 dp and text2 at 106 dp, leaving
        // 22 dp for the 15 sp line.
        layout(icon, getDp(20), getDp(20))
        layout(text1, getDp(20), getDp(84))
        layout(text2, getDp(20), getDp(106))
    }
}
