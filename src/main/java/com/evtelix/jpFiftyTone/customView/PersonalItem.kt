/*
 * Builds a 60 dp tall settings row with a label on the left, an optional image, an arrow icon and
 * a right-side text. The width comes from super.onMeasure. Each child is placed at a fixed dp x
 * offset, with its top from verticalCenterTop. Because of this, the horizontal positions do not
 * change with the row's width.
 */
package com.evtelix.jpFiftyTone.customView

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

@SuppressLint("ViewConstructor")
class PersonalItem(context: Context, attrs: AttributeSet? = null, defStyle:Int=0) : CustomLayout(context, attrs, defStyle) {

     val content = TextView(context).apply {
         text = "头像"
         textSize = 16f
         setTextColor(getColor(R.color.fifty_tone_home_text))
         addView(this, wrap, wrap)
     }

     val image = ImageView(context).apply {
          // The image starts hidden, but onLayout still assigns it its slot at 274 dp.
          visibility = GONE
          addView(this, getDp(50), getDp(50))
     }
     val enterIcon = ImageView(context).apply {
         setImageResource(R.drawable.icon_arrow)
         addView(this, getDp(13), getDp(13))
     }
     val rightText = TextView(context).apply {
         text = "Demo maker"
         textSize = 16f
         setTextColor(getColor(R.color.fifty_tone_home_text))
         addView(this, wrap, wrap)
     }



     override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
          forEachAutoMeasure(this)
     }

     override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec)
          // measuredWidth is the value super.onMeasure just set, so only the height is forced to
          // 60 dp.
          setMeasuredDimension(measuredWidth, getDp(60))
     }

     override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
          content.layout(getDp(25), verticalCenterTop(content))
          image.layout(getDp(274), verticalCenterTop(image))
          enterIcon.layout(getDp(339), verticalCenterTop(enterIcon))
          // rightText gets a 50 dp x and an extra true argument, unlike the other three children.
          rightText.layout(getDp(50), verticalCenterTop(rightText), true)
     }
}
