/*
 * Builds one list item: a heavy-font heading 303dp wide and, below it, a vertical LinearLayout
 * that holds tip cards. The item fixes its own size after the normal measure pass, so its height
 * follows what the heading and the card column measure to.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class ZhongCaoAdapterItem constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val zhongCaoHuaTi
            = TextView(context)
        .also { it.text = "1.推荐根据以下热门方向创作，更容易引起他们关注！" }
        .also { it.textSize = 16f }
        .also { it.setTextColor(getColor(R.color.text_black)) }
        .also { it.typeface = it.resources.getFont(R.font.misans_heavy) }
        .also { addView(it,303.dp,ViewGroup.LayoutParams.WRAP_CONTENT) }
    /**
     * Cards in this column are centred horizontally. Outside the layout editor preview, nothing is
     * added here during construction.
     */
    val layout = LinearLayout(context).also {
        it.orientation = LinearLayout.VERTICAL
        it.gravity = Gravity.CENTER_HORIZONTAL

        // Sample tip, shown only in the layout editor preview
        if (it.isInEditMode) {
            it.addView(
                ZhongCaoAdapterItemTip(context),
                CustomLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0,12.dp,0,0)
                }
            )
        }
    }.also {
        addView(it,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width is 335dp regardless of the spec the parent passes in. Height adds the 30dp top
        // offset used in onLayout; for example, a 44dp heading and an empty column give 74dp.
        setMeasuredDimension(
            335.dp,zhongCaoHuaTi.measuredHeight+layout.measuredHeight+30.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        zhongCaoHuaTi.layout(horizontalCenterX(zhongCaoHuaTi),30.dp)
        // Placed straight under the heading with no gap; spacing before each card comes from the
        // top margin on that card, as on the preview sample.
        layout.layout(horizontalCenterX(layout),zhongCaoHuaTi.bottom)
    }
}
