/*
 * Draws one study card by hand: a background card, a title, three medal icons that start hidden,
 * study and test buttons, and a progress bar. The children are created in property initializers
 * and added in init. Measurement hands the children to forEachAutoMeasure and then sizes the item
 * from the background card. Layout places most children relative to the card or to the title, so
 * the card must be laid out first. The children are public so callers can change the title, show
 * medals, set progress and attach click handlers.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneStudyRecyclerViewItem(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    // 背景卡片
    private val backgroundCard: View = View(context).apply {
        background = getDrawable(R.drawable.fiftytone_card_bg)
    }

    // 标题
    val title: TextView = TextView(context).apply {
        text = "あ行"
        textSize = 24f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(Color.BLACK)
    }

    // 徽章
    val icon1: ImageView = ImageView(context).apply {
        setImageDrawable(getDrawable(R.drawable.icon_50yin_medal))
        // Medals start as GONE, so callers must make them visible to show earned medals.
        visibility = GONE
    }
    // 徽章
    val icon2: ImageView = ImageView(context).apply {
        setImageDrawable(getDrawable(R.drawable.icon_50yin_medal))
        visibility = GONE
    }
    // 徽章
    val icon3: ImageView = ImageView(context).apply {
        setImageDrawable(getDrawable(R.drawable.icon_50yin_medal))
        visibility = GONE
    }

    // 学习按钮
    val study: FeedbackTextView = FeedbackTextView(context).apply {
        text = "学习"
        textSize = 15f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.ff9182f6))
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.color_1a9182f6_round_12)
        // These params fix the button at 175x40dp, because addView(study) in init passes no size.
        layoutParams = CustomLayout.LayoutParams(getDp(175), getDp(40))
    }

    // 测试按钮
    val test: FeedbackTextView = FeedbackTextView(context).apply {
        text = "测验"
        textSize = 15f
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(getColor(R.color.ff50dca8))
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.color_1a50dca8_round_12)
        layoutParams = CustomLayout.LayoutParams(getDp(100), getDp(40))
    }

    // 进度条
    val progressBar: ProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        // Progress runs from 0 to 100, so callers set a percentage.
        max = 100
        progress = 0
        progressDrawable = getDrawable(R.drawable.fiftytone_card_pb_bg)
    }

    init {
        // 添加子View
        addView(backgroundCard, getDp(315), getDp(137))
        addView(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(icon1, getDp(18), getDp(21))
        addView(icon2, getDp(18), getDp(21))
        addView(icon3, getDp(18), getDp(21))
        addView(study)
        addView(test)
        addView(progressBar, getDp(285), getDp(5))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming measure specs are not passed on. Every child is measured by
        // forEachAutoMeasure.
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Adds 14dp of height to the card's measured size. For example, a 315x137dp card gives a
        // 315x151dp item.
        setMeasuredDimension(backgroundCard.measuredWidth, backgroundCard.measuredHeight + getDp(14))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The card sits at x=0 and is centred vertically in the extra height, leaving 7dp above
        // and below it.
        layout(backgroundCard, 0, verticalCenterTop(this, backgroundCard))
        layout(title, backgroundCard.left + getDp(15), backgroundCard.top + getDp(20))
        layout(icon1, backgroundCard.left + getDp(236), backgroundCard.top + getDp(24))
        // Each icon's x depends on the previous icon's right edge plus 4dp, so icon1 must be laid
        // out first. All icons share icon1's top.
        layout(icon2, icon1.right + getDp(4), icon1.top)
        layout(icon3, icon2.right + getDp(4), icon1.top)
        // The bar sits 15dp below the title's bottom, so a taller title pushes it down.
        layout(progressBar, horizontalCenterX(this, progressBar), title.bottom + getDp(15))
        // Subtracting 7dp cancels the gap below the card, so the button's bottom lands 15dp above
        // the card's bottom edge.
        layout(study, getDp(15), fromBottom(this, study, getDp(15)) - getDp(7))
        // The test button gets the same offsets as the study button; the trailing true is the only
        // difference in the call.
        layout(test, getDp(15), fromBottom(this, test, getDp(15)) - getDp(7), true)
    }
}
