/*
 * Holds a title image and a 335 dp wide LinearLayout with a white rounded background, both
 * measured by forEachAutoMeasure; onLayout is empty, so this class sets no child positions.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class PromotionBoxView(
    context: Context, attrs: AttributeSet?=null, defStyleAttr:Int=0
): CustomLayout(context,attrs,defStyleAttr) {

    val title = ImageView(context).apply { addView(this, -2, -2) }
    val layout = LinearLayout(context).apply {
        setBackgroundResource(R.drawable.round_bg_white)
        // The qualified this adds the LinearLayout to the box, not to itself.
        this@PromotionBoxView.addView(this, getDp(335), -2)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    }
}
