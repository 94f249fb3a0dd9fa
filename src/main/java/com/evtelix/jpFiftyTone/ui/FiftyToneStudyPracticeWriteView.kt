/*
 * Builds a writing-practice page in code. It has a close icon, a horizontal progress bar with a
 * question counter beside it, a large kana prompt, a hint line, a writing card, a note that
 * writing is not scored, and a next button. The init block creates and adds every child with fixed
 * dp or wrap-content sizes. onMeasureChildren measures them, onMeasure turns their heights into
 * this view's height, and onLayout stacks them top to bottom. Every child is a public val, so the
 * holder of this view can change texts, progress and button handling.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.FiftyToneWriteCard

class FiftyToneStudyPracticeWriteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val exit: ImageView
    val progressBar: ProgressBar
    val questionNum: TextView
    val question: TextView
    val tips: TextView
    val writeCard: FiftyToneWriteCard
    val buttonTips: TextView
    val button: Button

    init {
        setBackgroundColor(getColor(R.color.fifty_tone_study_bg))
        exit = ImageView(context).apply {
            setImageDrawable(getDrawable(R.drawable.icon_practice_close))
            addView(this, getDp(22), getDp(22))
        }
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            progressDrawable = getDrawable(R.drawable.fiftytone_practice_pb_bg)
            // Starts at step 1 of 10, matching the initial "1/10" counter text. The bar and the
            // counter are separate views, so updating one leaves the other unchanged.
            max = 10
            progress = 1
            addView(this, getDp(295), getDp(6))
        }
        questionNum = TextView(context).apply {
            text = "1/10"
            textSize = 15f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the text decides its own size.
            addView(this, -2, -2)
        }

        question = TextView(context).apply {
            text = "あ"
            textSize = 50f
            setTextColor(getColor(R.color.white))
            addView(this, -2, -2)
        }
        tips = TextView(context).apply {
            text = "「对照文字练习书写✍」\ufe0f"
            textSize = 16f
            setTextColor(getColor(R.color.white))
            addView(this, -2, -2)
        }
        writeCard = FiftyToneWriteCard(context).apply {
            // The label makes addView target this layout rather than any addView the card itself
            // may have.
            this@FiftyToneStudyPracticeWriteView.addView(this, getDp(300), getDp(300))
        }
        buttonTips = TextView(context).apply {
            text = "Tips：书写题不计分，仅作为练习巩固"
            textSize = 12f
            setTextColor(getColor(R.color.fifty_tone_practice_button_tips_text))
            addView(this, -2, -2)
        }
        button = Button(context).apply {
            text = "下一题👉"
            textSize = 19f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            background = getDrawable(R.drawable.button_bg)
            addView(this, getDp(300), getDp(60))
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Content height is the sum of the stacked children's measured heights plus a fixed 195dp
        // allowance for the gaps between them. questionNum is left out because it sits beside the
        // progress bar rather than below it.
        val height = arrayOf(
            exit,
            progressBar,
            question,
            tips,
            writeCard,
            buttonTips,
            button
        ).sumOf { it.measuredHeight } + getDp(195)
        // In the layout editor the bar sizes are not queried and count as zero. Example: a 2000px
        // screen with a 100px status bar and a 100px navigation bar leaves 1800px. Content of
        // 1500px then measures as 1800px, while content of 1900px measures as 1900px.
        val barHeight = if (isInEditMode) 0 else BarUtils.getStatusBarHeight() + BarUtils.getNavBarHeight()
        // Fill the visible screen unless the content is taller than the visible screen
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            if (isInEditMode || height > ScreenUtils.getScreenHeight() - barHeight) height else ScreenUtils.getScreenHeight() - barHeight
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each later child is placed from an edge of a child laid out before it, so these calls
        // must keep this order. Moving one earlier would make it read the bottom or right edge
        // left over from a previous pass, or zero.
        exit.layout(getDp(20), getDp(20))
        progressBar.layout(getDp(26.5), exit.bottom + getDp(16.5))
        // Vertically centres the counter on the thin bar. With a bar 18px tall and text 45px tall,
        // (18 - 45) / 2 is -13 in integer division, so the counter starts 13px above the bar's
        // top.
        questionNum.layout(progressBar.right + getDp(12), progressBar.top + (progressBar.measuredHeight - questionNum.measuredHeight) / 2)
        question.layout(horizontalCenterX(question), progressBar.bottom + getDp(30))
        tips.layout(horizontalCenterX(tips), question.bottom + getDp(16))
        writeCard.layout(horizontalCenterX(writeCard), tips.bottom + getDp(43))
        buttonTips.layout(horizontalCenterX(buttonTips), writeCard.bottom + getDp(20))
        button.layout(horizontalCenterX(button), buttonTips.bottom + getDp(38))
    }
}
