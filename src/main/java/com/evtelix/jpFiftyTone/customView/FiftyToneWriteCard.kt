/*
 * Builds a fixed 300dp square writing card: a picture with 20dp rounded corners, a DrawView of the
 * same size stacked over it, and a clear button holding an icon and a label. The add order in the
 * constructor sets the drawing order, and tapping the button calls clearCanvas on the DrawView
 * while the picture stays unchanged.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneWriteCard : CustomLayout {
    val imageView:ImageView
    val drawView:DrawView

    val clearImage:LinearLayout
    val icon: ImageView
    val clearStr: TextView
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ){
        imageView = ImageView(context)
        imageView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        imageView.setImageDrawable(getDrawable(R.drawable.icon_learning_wenzige_big))
        imageView.outlineProvider = object :ViewOutlineProvider(){
            override fun getOutline(view: View?, outline: Outline?) {
                if (view != null && outline != null) {
                    outline.setRoundRect(0,0,view.width, view.height,getDp(20).toFloat())
                }
            }
        }
        // Without clipping, the rounded outline would only shape the shadow; this crops the white
        // background and the drawable to the rounded corners.
        imageView.clipToOutline = true
        addView(imageView,getDp(300),getDp(300))
        drawView = DrawView(context)
        // Added after the picture with the same 300dp size, so strokes are drawn over the whole
        // image.
        addView(drawView, getDp(300), getDp(300))

        clearImage = LinearLayout(context)
        clearImage.gravity = Gravity.CENTER_VERTICAL
        clearImage.orientation = LinearLayout.HORIZONTAL
        clearImage.background = getDrawable(R.drawable.color_1a9182f6_round_20)
        clearImage.setOnClickListener {
            drawView.clearCanvas()
        }
        // Added last, so it sits above the DrawView and takes taps in its own area.
        addView(clearImage,getDp(77),getDp(40))

        icon = ImageView(context)
        icon.setImageResource(R.drawable.icon_learning_clean)
        clearImage.addView(icon,LayoutParams(getDp(21),getDp(20)).apply {
            setMargins(getDp(14),0,0,0)
        })

        clearStr = TextView(context)
        clearStr.text = "清除"
        clearStr.setTextColor(getColor(R.color.ff9182f6))
        clearStr.textSize = 12f
        // -2 is WRAP_CONTENT, so the label takes the size of its text and sits 3dp after the icon.
        clearImage.addView(clearStr,LayoutParams(-2,-2).apply {
            setMargins(getDp(3),0,0,0)
        })

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The parent's spec is ignored: whatever super measured, the card always reports 300dp by
        // 300dp.
        setMeasuredDimension(getDp(300),getDp(300))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(imageView,0,0)
        layout(drawView,0,0)
        // The button is placed 10dp in from the left, and its top is computed through fromBottom
        // with a 10dp offset from the bottom edge.
        layout(clearImage, getDp(10), fromBottom(clearImage, getDp(10)),true)
    }


}
