/*
 * One pager page, with a MyScrollerView filling the space above a FiftyToneBottomBar. The scroll
 * holds a vertical LinearLayout that contains the FiftyToneStudyMainRecyclerView. A hidden
 * ImageView, loaded by Glide from voice_gif, floats above the bar. Nothing in this class makes
 * that image visible; callers reach it through getImageView. Touches delivered to this view go
 * through a GestureDetector that stops ancestors from intercepting long vertical flings.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneStudyMainViewPagerItem(context: Context, attrs:AttributeSet? = null, defStyleAttr:Int = 0): CustomLayout(context,attrs,defStyleAttr) {
    private val imageView = ImageView(context)
    val scroll: MyScrollerView
    private val linearLayout=LinearLayout(context)
    val fiftyToneStudyMainView=FiftyToneStudyMainRecyclerView(context)
    val fiftyToneBottomBar=FiftyToneBottomBar(context)
    private val gestureDetector: GestureDetector
    init {
        // When a parent adds this view without params, it gets MATCH_PARENT on both axes.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        imageView.background=getDrawable(R.drawable.bg_transparent)
        imageView.visibility=View.GONE
        Glide.with(imageView).load(R.drawable.voice_gif).into(imageView)
        imageView.setPadding(5.dp,5.dp,5.dp,5.dp)
        addView(imageView, 84.dp,36.dp)

        gestureDetector= GestureDetector(context, object : GestureDetector.SimpleOnGestureListener(){
            // GestureDetector only reports later events such as onFling when onDown returns true.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // A long vertical fling keeps the parent from intercepting the touch
                if (e1.rawY - e2.rawY > 200f) {
                    // rawY is in screen coordinates. For example, going from 900 to 650 is 250 >
                    // 200, so an upward swipe longer than 200 pixels blocks interception, and the
                    // branch below does the same for downward swipes.
                    requestDisallowInterceptTouchEvent(true)
                    return false
                } else if (e2.rawY - e1.rawY > 200f) {
                    requestDisallowInterceptTouchEvent(true)
                    return false
                }

                // Shorter vertical flings reach the default handler, which returns false.
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        })
        scroll = MyScrollerView(context)
        scroll.isFocusable = true
        scroll.isFocusableInTouchMode = true
        addView(scroll, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        linearLayout.orientation= LinearLayout.VERTICAL
        scroll.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        linearLayout.addView(fiftyToneStudyMainView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(fiftyToneBottomBar, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }
    fun getImageView():ImageView{
        return imageView
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        System.out.println(measuredWidth)
        // The detector's result is this view's touch result, so onDown's true keeps the rest of
        // the gesture coming here.
        return gestureDetector.onTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The bar is laid out first because the scroll's bottom and the image's y are both read
        // from fiftyToneBottomBar.top. The bar's top is b minus its measured height.
        layout(fiftyToneBottomBar,0,b-fiftyToneBottomBar.measuredHeight)
        // The scroll is given explicit bounds from the top down to the bar, so its content never
        // lies under the bar.
        scroll.layout(0,0,measuredWidth,fiftyToneBottomBar.top)
        // The image floats 30dp above the bar, with its x taken from horizontalCenterX.
        layout(imageView, horizontalCenterX(imageView),fiftyToneBottomBar.top-imageView.measuredHeight-30.dp)
    }
}
