/*
 * Shows a fixed 180dp by 61dp floating tip with a background panel, an icon, a bold title, a gray
 * subtitle, an arrow, and a close icon at the top-left corner. The constructor builds every view
 * and an animator. startMove slides the whole tip left by 180dp over 500ms, and deleteMove plays
 * that slide back.
 */
package com.evtelix.jpFiftyTone.customView

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FloatingTip : CustomLayout {
    val bg:View
    val icon:ImageView
    val title:TextView
    val tips:TextView
    val close:ImageView
    val enter:ImageView
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        bg = View(context)
        bg.background = getDrawable(R.drawable.floating_tips_bg)
        addView(bg, getDp(180), getDp(54))

        icon = ImageView(context)
        icon.setImageResource(R.drawable.icon_inspiration_ps)
        addView(icon,getDp(40), getDp(40))

        title = TextView(context)
        title.text = "跟着老师一起学"
        title.textSize = 14f
        title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        title.setTextColor(getColor(R.color.text_black))
        addView(title,-2,-2)

        tips = TextView(context)
        tips.text = "已有4.3w领取"
        tips.textSize = 12f
        tips.setTextColor(getColor(R.color.text_gray))
        addView(tips,-2,-2)

        close = ImageView(context)
        close.setImageResource(R.drawable.red_close)
        addView(close, getDp(16), getDp(16))

        enter = ImageView(context)
        enter.setImageResource(R.drawable.icon_speaking_nextblack)
        addView(enter, getDp(16), getDp(16))

        // Slides the tip left by its own width
        animator = ObjectAnimator.ofFloat(this,"translationX",-getDp(180).toFloat())
            .apply {
                duration = 500
            }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDp(180),getDp(61))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each later call reads positions set by earlier ones (close.top, bg.left, icon.right,
        // title.bottom), so the order of these layout steps must not change.
        layout(close,0,0)
        // The panel starts 7dp below the close icon's top, so 7dp plus its 54dp height gives the
        // 61dp measured height, and the close icon overlaps the panel's corner.
        layout(bg,0,close.top+getDp(7))
        layout(icon,bg.left+getDp(8),inControlsVerticalCenter(icon, bg))
        layout(title,icon.right+getDp(6),bg.top+getDp(9))
        layout(tips,title.left,title.bottom)
        layout(enter,title.right,inControlsVerticalCenter(enter, title))
    }
    /**
     * Assigned in the constructor body, which Kotlin runs after property initializers, so it can
     * be declared here after the constructor.
     */
    val animator: ObjectAnimator
    /**
     * Only an end value was given, so each start reads the current translationX as the starting
     * point.
     */
    fun startMove(){
        animator.start()
    }
    fun deleteMove(){
        // Plays the slide backwards toward its start value, which moves the tip back to where it
        // began.
        animator.reverse()
    }
}
