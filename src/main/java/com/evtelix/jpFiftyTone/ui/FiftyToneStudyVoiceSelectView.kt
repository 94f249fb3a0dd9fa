/*
 * Builds a listening quiz page: a close icon, a progress bar with a counter beside it, and a
 * speaker icon as the prompt. Below them are an instruction line and four answer buttons for
 * picking the matching kana. init creates the children with fixed dp or wrap-content sizes and
 * sample answers, and onMeasureChildren measures them. onMeasure converts their heights into this
 * view's height, and onLayout stacks them top down, each placed from the bottom of the one above.
 * All children are public vals so the holder can set the real answers, progress and listeners.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.CheckButton

class FiftyToneStudyVoiceSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {

    val exit: ImageView
    val progressBar: ProgressBar
    val questionNum: TextView
    val question: ImageView
    val tips: TextView
    val buttonA: CheckButton
    val buttonB: CheckButton
    val buttonC: CheckButton
    val buttonD: CheckButton

    init {
        setBackgroundColor(getColor(R.color.fifty_tone_study_bg))
        exit = ImageView(context).apply {
            setImageDrawable(getDrawable(R.drawable.icon_practice_close))
            addView(this, getDp(22), getDp(22))
        }
        // The bar uses a 0–100 scale and starts at 5, independent of the "1/10" text in the
        // counter beside it.
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            progressDrawable = getDrawable(R.drawable.fiftytone_practice_pb_bg)
            max = 100
            progress = 5
            addView(this, getDp(295), getDp(6))
        }
        questionNum = TextView(context).apply {
            text = "1/10"
            textSize = 15f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this, -2, -2)
        }
        // The prompt is a 45dp icon rather than a kana, unlike the text prompt on the writing
        // page.
        question = ImageView(context).apply {
            setImageDrawable(getDrawable(R.drawable.icon_practice_voice_white))
            addView(this, getDp(45), getDp(45))
        }
        tips = TextView(context).apply {
            text = "「请选择对应正确的假名」"
            textSize = 16f
            setTextColor(getColor(R.color.white))
            addView(this, -2, -2)
        }
        // The four answer buttons share size, text style and background and differ only in their
        // initial kana. Their 60dp heights plus three 14dp gaps make a 282dp block.
        buttonA = CheckButton(context).apply {
            text = "あ"
            textSize = 24f
            setTextColor(Color.BLACK)
            background = getDrawable(R.drawable.button_bg)
            addView(this, getDp(300), getDp(60))
        }
        buttonB = CheckButton(context).apply {
            text = "い"
            textSize = 24f
            setTextColor(Color.BLACK)
            background = getDrawable(R.drawable.button_bg)
            addView(this, getDp(300), getDp(60))
        }
        buttonC = CheckButton(context).apply {
            text = "う"
            textSize = 24f
            setTextColor(Color.BLACK)
            background = getDrawable(R.drawable.button_bg)
            addView(this, getDp(300), getDp(60))
        }
        buttonD = CheckButton(context).apply {
            text = "え"
            textSize = 24f
            setTextColor(Color.BLACK)
            background = getDrawable(R.drawable.button_bg)
            addView(this, getDp(300), getDp(60))
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Content height sums the stacked children and adds 220dp plus 100dp of fixed spacing.
        // questionNum is excluded because it shares the progress bar's row.
        val height = arrayOf(
            exit,
            progressBar,
            question,
            tips,
            buttonA,
            buttonB,
            buttonC,
            buttonD,
        ).sumOf { it.measuredHeight } + getDp(220) + getDp(100)
        // Example: with a 2400px screen and bars taking 240px, the target is 2160px. Content of
        // 2000px is stretched to 2160px, while content of 2300px keeps 2300px. In the layout
        // editor the content height is used as is.
        val barHeight = if (isInEditMode) 0 else BarUtils.getStatusBarHeight() + BarUtils.getNavBarHeight()
        // Fill the visible screen unless the content is taller than the visible screen
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec), if (isInEditMode || height > ScreenUtils.getScreenHeight() - barHeight)
                height else ScreenUtils.getScreenHeight() - barHeight
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        exit.layout(getDp(20), getDp(20))
        progressBar.layout(getDp(26.5), exit.bottom + getDp(16.5))
        // (barHeight - counterHeight) / 2 centres the counter on the 6dp bar. A counter taller
        // than the bar gives a negative offset, so it starts above the bar's top.
        questionNum.layout(progressBar.right + getDp(12), progressBar.top + (progressBar.measuredHeight - questionNum.measuredHeight) / 2)
        question.layout(horizontalCenterX(question), progressBar.bottom + getDp(44))
        tips.layout(horizontalCenterX(tips), question.bottom + getDp(16))
        // An 80dp gap separates the instruction from the answers. The buttons follow in A-to-D
        // order, each 14dp below the previous bottom, so reordering these calls breaks the
        // stacking.
        buttonA.layout(horizontalCenterX(buttonA), tips.bottom + getDp(80))
        buttonB.layout(horizontalCenterX(buttonB), buttonA.bottom + getDp(14))
        buttonC.layout(horizontalCenterX(buttonC), buttonB.bottom + getDp(14))
        buttonD.layout(horizontalCenterX(buttonD), buttonC.bottom + getDp(14))
    }
}
