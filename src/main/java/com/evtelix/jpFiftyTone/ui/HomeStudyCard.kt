/*
 * Builds a fixed-size home card from plain views: a Rive animation, a title, a count shown as
 * number, slash and total, a current-section label, a horizontal progress bar and two buttons. The
 * constructor creates every child once, adds it and keeps it in a field. The measure and layout
 * overrides then size the card at 343 by 190 dp. They place each child relative to ones already
 * positioned, so the order of the layout calls matters.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ProgressBar
import android.widget.TextView
import app.rive.runtime.kotlin.RiveAnimationView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.FeedbackTextView

class HomeStudyCard :CustomLayout{

    val img:RiveAnimationView
    val title:TextView
    val textNum:TextView
    val textSlash:TextView
    val textNumSum:TextView
    val textNow: TextView
    val progressBar:ProgressBar
    /** The wide filled 继续学习 button. */
    val buttonStudy: FeedbackTextView
    /** The narrower white 复习 button. */
    val buttonReview: FeedbackTextView


    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ):super(context,attrs,defStyleAttr){

        setBackgroundResource(R.drawable.home_study_bg)

        val img = RiveAnimationView(context, attrs)
        // Loads the animation_home_50yin artboard from the raw Rive file and plays it without a
        // trigger.
        img.setRiveResource(R.raw.cy_jp_animation, artboardName = "animation_home_50yin")
        img.setAutoplay(true)
        addView(img,120.dp,100.dp)
        this.img = img


        val title = TextView(context)
        title.text = "50音学习"
        title.typeface = title.resources.getFont(R.font.misans_heavy)
        title.textSize = 20f
        title.setTextColor(Color.BLACK)
        // -2 is WRAP_CONTENT, so each text view takes its content's size.
        addView(title,-2,-2)
        this.title = title

        val textNum = TextView(context)
        textNum.text = "0"
        textNum.setTextColor(Color.BLACK)
        textNum.textSize = 15f
        textNum.typeface = textNum.resources.getFont(R.font.misans_heavy)
        addView(textNum,-2,-2)
        this.textNum = textNum

        val textSlash = TextView(context)
        textSlash.text = "/"
        textSlash.setTextColor(getColor(R.color.c_4D000000))
        textSlash.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        textSlash.textSize = 10f
        addView(textSlash,-2,-2)
        this.textSlash = textSlash

        val textNumSum = TextView(context)
        textNumSum.text = "104"
        textNumSum.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        textNumSum.setTextColor(getColor(R.color.c_4D000000))
        textNumSum.textSize = 10f
        addView(textNumSum,-2,-2)
        this.textNumSum = textNumSum

        val textNow = TextView(context)
        textNow.text = "当前：清音-あ行"
        textNow.setTextColor(getColor(R.color.c_4D000000))
        textNow.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        textNow.textSize = 10f
        addView(textNow,-2,-2)
        this.textNow = textNow

        val progressBar =
            ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        // The maximum of 104 matches the total written in textNumSum.
        progressBar.max = 104
        progressBar.progress = 5
        progressBar.progressDrawable = getDrawable(R.drawable.main_pb_bg1)
        addView(progressBar,150.dp,5.dp)
        this.progressBar = progressBar


        val buttonStudy = FeedbackTextView(context)
        buttonStudy.text = "继续学习"
        buttonStudy.textSize = 14f
        buttonStudy.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        buttonStudy.setTextColor(Color.WHITE)
        buttonStudy.background = getDrawable(R.drawable.color_ff9182f6_round_12)
        buttonStudy.gravity = Gravity.CENTER
        addView(buttonStudy,198.dp,45.dp)
        this.buttonStudy = buttonStudy

        val buttonReview =
            FeedbackTextView(context)
        buttonReview.text = "复习"
        buttonReview.textSize = 14f
        buttonReview.gravity = Gravity.CENTER
        buttonReview.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        buttonReview.background = getDrawable(R.drawable.button_bg_white_12)
        buttonReview.setTextColor(getColor(R.color.ff9182f6))
        addView(buttonReview,100.dp,45.dp)
        this.buttonReview = buttonReview

    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured by forEachAutoMeasure; the card's own specs are not passed on.
        this.forEachAutoMeasure()
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces whatever size super set, so the card is always 343 by 190 dp whatever its
        // parent allows.
        setMeasuredDimension(343.dp,190.dp)
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The title sits 20 dp in from the top-left corner. Every later row hangs off the bottom
        // of the row above, so moving one row shifts all rows below it.
        title.layout(20.dp,20.dp)

        textNum.layout(20.dp,title.bottom + 40.dp)

        // Subtracting the slash height from the number's bottom bottom-aligns the 10sp slash and
        // total with the taller 15sp number.
        textSlash.layout(textNum.right,textNum.bottom - textSlash.measuredHeight)

        textNumSum.layout(textSlash.right,textNum.bottom - textSlash.measuredHeight)

        textNow.layout(
            textNumSum.right + 40.dp,
            textNumSum.top
        )
        progressBar.layout(
            20.dp, textNumSum.bottom + 3.dp
        )
        // The 100 dp 复习 button goes 15 dp from the left edge and 15 dp
        // below the bar.
        buttonReview.layout(15.dp,progressBar.bottom + 15.dp)

        // Right-aligned with a 15 dp margin. At its 198 dp size the left edge is 343 − 15 − 198 =
        // 130 dp, leaving 15 dp after the other button, which ends at 115 dp.
        buttonStudy.layout(
            measuredWidth - 15.dp - buttonStudy.measuredWidth, buttonReview.top
        )

        // Uses a fixed position that ignores the other children.
        img.layout(188.dp,32.dp)
    }


}
