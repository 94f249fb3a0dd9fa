/*
 * Draws a three-segment switch made of a background strip, a sliding highlight, two divider lines
 * and three fixed labels. Tapping a label first calls the matching SetClick method, if a listener
 * was assigned, and then animates the highlight under that segment with one shared
 * ChangeTransform. The bar takes its size from the background view. onLayout splits that width
 * into thirds to place the dividers and labels, and the highlight targets are read from those
 * laid-out positions.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Color
import android.transition.ChangeTransform
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class TopBar(context:Context,attrs:AttributeSet?=null,defStyleAttr:Int=0):CustomLayout(context,attrs,defStyleAttr) {
    /**
     * Callback for the three labels; each method runs before the highlight starts to move.
     */
    interface SetClick {
        fun text1()
        fun text2()
        fun text3()
    }

    lateinit var setClick: SetClick
    private val transition: ChangeTransform = ChangeTransform()

    private val backgroundBar = View(context).also {
        it.background = getDrawable(R.drawable.topbar_bg)
        addView(it,getDp(172),getDp(32))
    }

    private val select = View(context).also {
        it.background = getDrawable(R.drawable.topbar_select)
        addView(it,getDp(54),getDp(28))
    }

    private val line1 = View(context).also {
        it.setBackgroundColor(it.resources.getColor(R.color.line_color,it.resources.newTheme()))
        addView(it,getDp(2),getDp(17))
    }

    private val line2 = View(context).also {
        it.setBackgroundColor(it.resources.getColor(R.color.line_color,it.resources.newTheme()))
        addView(it,getDp(2),getDp(17))
    }

    val text1 = TextView(context).also {
        it.text = "清音"
        it.textSize = getSp(getDp(12))
        it.setTextColor(Color.BLACK)
        it.setPadding(getDp(14),getDp(5),getDp(14),getDp(5))
        it.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        it.setOnClickListener {
            // setClick is lateinit, so reading it before assignment would throw; this check lets
            // the highlight still move when no listener was set.
            if (this@TopBar::setClick.isInitialized){
                setClick.text1()
            }
            moveBar2One()
        }
        addView(it)
    }

    val text2 = TextView(context).also {
        it.text = "浊音"
        it.textSize = getSp(getDp(12))
        it.setTextColor(Color.BLACK)
        it.setPadding(getDp(14),getDp(5),getDp(14),getDp(5))
        it.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        it.setOnClickListener {
            if (this@TopBar::setClick.isInitialized){
                setClick.text2()
            }
            moveBar2Two()
        }
        addView(it)
    }

    val text3 = TextView(context).also {
        it.text = "拗音"
        it.textSize = getSp(getDp(12))
        it.setTextColor(Color.BLACK)
        it.setPadding(getDp(14),getDp(5),getDp(14),getDp(5))
        it.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        it.setOnClickListener {
            if (this@TopBar::setClick.isInitialized){
                setClick.text3()
            }
            moveBar2Three()
        }
        addView(it)
    }

    fun setTouchClick(setClick: SetClick){
        this.setClick = setClick
    }

    fun moveBar2One(){
        // Must come before the translationX change, because the transition records the current
        // state here and animates to the new value on the next frame.
        TransitionManager.beginDelayedTransition(this, transition)
        // backgroundBar is laid out at x 0, so this clears the offset and the highlight returns to
        // its laid-out spot 2dp inside the left edge.
        select.translationX = backgroundBar.x
    }

    fun moveBar2Two(){
        TransitionManager.beginDelayedTransition(this, transition)
        // Translation is relative to the laid-out position, so with a 516px-wide bar line1.x is
        // 172 and the highlight ends 172px right of its start.
        select.translationX = line1.x
    }

    fun moveBar2Three(){
        TransitionManager.beginDelayedTransition(this, transition)
        select.translationX = line2.x
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces whatever super measured, so the bar is exactly the background view's measured
        // size.
        setMeasuredDimension(backgroundBar.measuredWidth,backgroundBar.measuredHeight)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        backgroundBar.layout(0,0)
        select.layout(backgroundBar.left+getDp(2),verticalCenterTop(select))
        // Integer thirds: a 516px width puts line1 at 172 and line2 at 344.
        line1.layout(measuredWidth/3,verticalCenterTop(line1))
        line2.layout(measuredWidth/3*2,verticalCenterTop(line2))
        // Each label is centered in its own third: text1 within the first third, text2 through
        // horizontalCenterX, and text3 offset from line2's left edge.
        text1.layout((backgroundBar.measuredWidth/3-text1.measuredWidth)/2,verticalCenterTop(text1))
        text2.layout(horizontalCenterX(text2),verticalCenterTop(text2))
        text3.layout(line2.left+(backgroundBar.measuredWidth/3-text3.measuredWidth)/2,verticalCenterTop(text3))
    }
}
