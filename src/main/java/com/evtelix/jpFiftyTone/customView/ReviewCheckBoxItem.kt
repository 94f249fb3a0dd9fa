/*
 * Lays out a text label followed by a check image as one wrap-content row, sized to fit both with
 * a 10dp gap. It also holds a LiveData flag for the checked state.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class ReviewCheckBoxItem(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    CustomLayout(context, attrs, defStyleAttr) {
    val check: ImageView
    val text: TextView
    /**
     * postValue delivers false on the main thread later, so isCheck.value reads null until that
     * runs.
     */
    val isCheck: MutableLiveData<Boolean>

    init {
        layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        setPadding(0, getDp(10), 0, getDp(10))
        check = ImageView(context)
        check.setImageResource(R.drawable.check_false)
        addView(check, getDp(19), getDp(19))
        text = TextView(context)
        text.text = "随机混合出题"
        text.textSize = 14f
        text.setTextColor(getColor(R.color.black))
        addView(text, WRAP_CONTENT, WRAP_CONTENT)
        isCheck = MutableLiveData()
        isCheck.postValue(false)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        children.forEachAutoMeasure(this) { index, child, width -> }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width adds both children, the 10dp gap and the horizontal padding. Height is the taller
        // child plus vertical padding: for example, a 19dp check beside 17dp text gives 19 + 20 =
        // 39dp.
        val measuredWidth = text.measuredWidth + getDp(10) + check.measuredWidth + paddingLeft + paddingRight
        val measuredHeight = if (check.measuredHeight > text.measuredHeight) {
            check.measuredHeight + paddingTop + paddingBottom
        } else {
            text.measuredHeight + paddingTop + paddingBottom
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The text starts at x 0 and the check follows 10dp after its right edge, matching the gap
        // counted in onMeasure.
        layout(text, 0, verticalCenterTop(text))
        layout(check, text.right + getDp(10), verticalCenterTop(check))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }
}
