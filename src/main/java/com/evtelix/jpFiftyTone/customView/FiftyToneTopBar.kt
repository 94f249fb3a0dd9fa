/*
 * Shows a row of equal-width text tabs, one per string, over a sliding background that marks the
 * chosen one. The secondary constructor adds a text view and a companion spacer view for each
 * string. onLayout centres each text in its slot of measuredWidth / count and places each spacer
 * at its slot start plus the highlight's inset. Tapping a text animates the highlight's
 * translationX through a ChangeTransform by the distance between the first two spacers times that
 * tab's index.
 */
package com.evtelix.jpFiftyTone.customView

import android.annotation.SuppressLint
import android.content.Context
import android.transition.ChangeTransform
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

@SuppressLint("ViewConstructor")
class FiftyToneTopBar(context: Context, attr: AttributeSet? = null, deStyle: Int = 0) : CustomLayout(context, attr, deStyle) {

    val transition = ChangeTransform()

    constructor(context: Context, num: List<String>) : this(context, null, 0) {
        num.forEachIndexed { index, s ->
            val view = TextView(context).apply {
                text = s
                textSize = 24f
                setTextColor(resources.getColor(R.color.fifty_tone_home_text, resources.newTheme()))
                layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(10.dp, 0, 10.dp, 0)
                addView(this)

                list.add(this)

                // Slide the selection background under the tapped tab
                setOnClickListener {
                    TransitionManager.beginDelayedTransition(this@FiftyToneTopBar, transition)
                    // The spacer distance equals one slot width, so this needs at least two
                    // strings; for example, measuredWidth 300 with 3 tabs gives 100, so tapping
                    // index 2 moves the highlight by 200.
                    select.translationX = (lineList[1].left - lineList[0].left).toFloat() * index
                }
            }

            val viewLine = View(context).apply {
                addView(this)

                lineList.add(this)
            }
        }
    }

    val list = ArrayList<TextView>()
    private val lineList = ArrayList<View>()

    /**
     * This is added during primary construction, before any text view, so it draws beneath the
     * texts.
     */
    val select: View = View(context).apply {
        background = getDrawable(R.drawable.fiftytone_topbar_select_bg)
        addView(this, 67.dp, 44.dp)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        setMeasuredDimension(measuredWidth, 50.dp)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        list.forEachIndexed { index, textView ->
            textView.layout((measuredWidth / list.size) * index + (((measuredWidth / list.size) - textView.measuredWidth) / 2), verticalCenterTop(textView))
        }
        select.layout(((measuredWidth / list.size) - select.measuredWidth) / 2, verticalCenterTop(select))
        lineList.forEachIndexed { index, line ->
            line.layout((measuredWidth / lineList.size) * index + (((measuredWidth / list.size) - select.measuredWidth) / 2), verticalCenterTop(line))
        }
    }
}
