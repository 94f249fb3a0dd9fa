/*
 * Draws one grid card: a rounded, shadowed 94x112dp panel inside a fixed 97x115dp item, with a
 * 40dp icon, a name and a subtitle stacked on it. The constructor builds the panel background and
 * adds the children, onMeasure fixes the item size, and onLayout places each child below the one
 * before.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.hjq.shape.layout.ShapeLinearLayout
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class MainActivityRecyclerViewItem(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(
    context,
    attrs,
    defStyleAttr
) {
    // density must be adjusted before any child view is created
    init {
        // Kotlin runs init blocks and property initializers in source order, so this block must
        // stay above the child view properties.
        setCustomDensity()
    }

    val cardView = ShapeLinearLayout(context)
    val icon = ImageView(context)
    val textName = TextView(context)
    val textContent = TextView(context)

    init {
        cardView.shapeDrawableBuilder
            .setRadius(getDp(12).toFloat())
            .setShadowSize(getDp(5))
            .setShadowColor(getColor(R.color.c_D8D8D8_))
            .setSolidColor(getColor(R.color.white))
            .setShape(0)
            .intoBackground()
        // The item is 3dp wider and taller than this panel, which onLayout places 1dp from the
        // top.
        addView(cardView, getDp(94), getDp(112))
        icon.apply {
            setImageResource(R.drawable.home_icon_xuexiziliao)
            // Elevation 15 on the icon and both texts draws them above cardView, a sibling with no
            // elevation set.
            elevation = 15f
            addView(this, getDp(40), getDp(40))
        }
        textName.apply {
            text = "学习资料"
            textSize = getSp(getDp(14))
            elevation = 15f
            setTextColor(Color.BLACK)
            addView(this, -2, -2)
        }
        textContent.apply {
            text = "人手一份"
            textSize = getSp(getDp(11))
            elevation = 15f
            setTextColor(resources.getColor(R.color.recycler_text, resources.newTheme()))
            addView(this, -2, -2)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDp(97), getDp(115))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layout(cardView, horizontalCenterX(cardView), getDp(1))
        // Vertical stack: icon 12dp below the panel top, name 7dp below the icon, subtitle 3dp
        // below the name.
        layout(icon, horizontalCenterX(icon), cardView.top + getDp(12))
        layout(textName, horizontalCenterX(textName), icon.bottom + getDp(7))
        layout(textContent, horizontalCenterX(textContent), textName.bottom + getDp(3))
    }
}
