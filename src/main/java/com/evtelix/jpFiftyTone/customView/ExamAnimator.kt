/*
 * Shows a 275 × 160 dp image in a layout of the same fixed size and slides the whole layout
 * sideways with two 500 ms animations of its own translationX.
 */
package com.evtelix.jpFiftyTone.customView

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class ExamAnimator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CustomLayout(context, attrs, defStyleAttr){
    val bg = View(context).also {
        it.background = getDrawable(R.mipmap.img_test_schedule)
        addView(it, getDp(275), getDp(160))
    }

    /**
     * With a single value, ofFloat animates from the current translationX to 325 dp, the 275 dp
     * width plus 50 dp.
     */
    val animator = ObjectAnimator.ofFloat(this, "translationX", getDp(325).toFloat()).also {
        it.duration = 500
    }

    var index = 0

    /**
     * Goes to 650 dp: after startMove this is a further 325 dp, but from rest it covers all 650 dp
     * in the same 500 ms.
     */
    val animator1 = ObjectAnimator.ofFloat(this, "translationX", getDp(650).toFloat()).also {
        it.duration = 500
    }

    override fun onMeasureChildren(parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDp(275), getDp(160))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(bg, horizontalCenterX(this, bg), 0)
    }

    fun startMove(){
        animator.start()
    }

    fun deleteMove(){
        animator1.start()
    }


}
