/*
 * A horizontal header with a 34x34 dp icon and a title to its right, its icon and text set through
 * setIcon and setTitle. onMeasure sizes the view from the measured children, and onLayout places
 * the text right after the icon.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneStudyMainIconTitle(context: Context, attrs:AttributeSet? = null, defStyleAttr:Int = 0): CustomLayout(context,attrs,defStyleAttr) {
    private val imageView = ImageView(context)
    private val text = TextView(context)
    init {
        // The fixed 34dp icon height also becomes this view's whole height in onMeasure.
        addView(imageView,34.dp,34.dp)

        // Default title, which FiftyToneStudyMainRecyclerView overwrites through setTitle for each
        // section.
        text.text="单音讲解"
        text.textSize=16f
        text.setTextColor(getColor(R.color.fifty_tone_home_text))
        addView(text, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width is the two children plus 1dp. Only the icon sets the height, so a text taller
        // than 34dp is not counted.
        setMeasuredDimension(imageView.measuredWidth+text.measuredWidth+1.dp,imageView.measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(imageView,0,0)
        // The text's x is read from imageView.right, so the icon must be laid out first.
        layout(text,imageView.right, verticalCenterTop(text))

    }
    fun setIcon(icon:Int){
        imageView.setImageResource(icon)
    }
    fun setTitle(string: String){
        text.text=string
    }
}
