/*
 * Builds a quiz question screen with initial values set at construction: a close icon, a progress
 * bar with a counter beside it, a large question text, a hint line and four stacked answer
 * CheckButtons. onMeasure adds up the children's heights and fixed spacing, then takes the larger
 * of that sum and the screen height minus the status and navigation bars. onLayout stacks each
 * child a fixed gap below the bottom of the one before, so each call depends on the previous one
 * having run.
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

class FiftyToneStudyPracticeSelectView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val exit = ImageView(context).apply { setImageDrawable(getDrawable(R.drawable.icon_practice_close)) }
        .apply { addView(this, 22.dp, 22.dp) }
    /**
     * The horizontal style draws the 295dp by 6dp bar as a fill, here progress 5 of max 100.
     */
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        .apply { progressDrawable = getDrawable(R.drawable.fiftytone_practice_pb_bg) }
        .apply { max = 100 }
        .apply { progress = 5 }
        .apply { addView(this, 295.dp, 6.dp) }
    val questionNum = TextView(context).apply { text = "1/10" }
        .apply { textSize = 15f }
        .apply { setTextColor(getColor(R.color.fifty_tone_home_text)) }
        .apply { addView(this, -2, -2) }
    val question = TextView(context).apply { text = "a" }
        .apply { textSize = 50f }
        .apply { setTextColor(getColor(R.color.white)) }
        .apply { addView(this, -2, -2) }
    val tips = TextView(context).apply { text = "「请选择对应正确的假名」" }
        .apply { textSize = 16f }
        .apply { setTextColor(getColor(R.color.white)) }
        .apply { addView(this, -2, -2) }
    val buttonA = CheckButton(context).apply { text = "あ" }
        .apply { textSize = 24f }
        .apply { setTextColor(Color.BLACK) }
        .apply { background = getDrawable(R.drawable.button_bg) }
        .apply { addView(this, 300.dp, 60.dp) }
    val buttonB = CheckButton(context).apply { text = "い" }
        .apply { textSize = 24f }
        .apply { setTextColor(Color.BLACK) }
        .apply { background = getDrawable(R.drawable.button_bg) }
        .apply { addView(this, 300.dp, 60.dp) }
    val buttonC = CheckButton(context).apply { text = "う" }
        .apply { textSize = 24f }
        .apply { setTextColor(Color.BLACK) }
        .apply { background = getDrawable(R.drawable.button_bg) }
        .apply { addView(this, 300.dp, 60.dp) }
    val buttonD = CheckButton(context).apply { text = "え" }
        .apply { textSize = 24f }
        .apply { setTextColor(Color.BLACK) }
        .apply { background = getDrawable(R.drawable.button_bg) }
        .apply { addView(this, 300.dp, 60.dp) }

    init {
        setBackgroundColor(getColor(R.color.fifty_tone_study_bg))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Reads the children's measured heights as they stand after super.onMeasure. The 220dp
        // covers the gaps used in onLayout, 20 + 16.5 + 44 + 16 + 80 + 3 × 14 = 218.5dp, and the
        // other 100dp leaves space below buttonD. questionNum is left out because it shares the
        // progress bar's row.
        val ch = exit.measuredHeight + progressBar.measuredHeight + question.measuredHeight +
                tips.measuredHeight + buttonA.measuredHeight + buttonB.measuredHeight +
                buttonC.measuredHeight + buttonD.measuredHeight + 220.dp + 100.dp
        // In edit mode the screen and bar lookups are skipped and the height is just the content
        // sum; in both branches the width takes the spec's size, whatever its mode.
        if (isInEditMode) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ch)
        } else {
            // When the content fits, fill the screen minus the system bars
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                maxOf(ch, ScreenUtils.getScreenHeight() -
                        (BarUtils.getStatusBarHeight() + BarUtils.getNavBarHeight())))
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        exit.layout(20.dp, 20.dp)
        progressBar.layout(
            26.5.dp, exit.bottom + 16.5.dp
        )
        // Centers the counter on the bar's height. At 18px for the bar and 60px for the text, (18
        // - 60) / 2 = -21, so the text top sits 21px above the bar top.
        questionNum.layout(
            progressBar.right + 12.dp,
            progressBar.top + (progressBar.measuredHeight - questionNum.measuredHeight) / 2
        )
        question.layout(horizontalCenterX(question), progressBar.bottom + 44.dp)
        tips.layout(horizontalCenterX(tips), question.bottom + 16.dp)
        // The first answer sits 80dp below the hint, and each later one 14dp below the one before.
        buttonA.layout(horizontalCenterX(buttonA), tips.bottom + 80.dp)
        buttonB.layout(horizontalCenterX(buttonB), buttonA.bottom + 14.dp)
        buttonC.layout(horizontalCenterX(buttonC), buttonB.bottom + 14.dp)
        buttonD.layout(horizontalCenterX(buttonD), buttonC.bottom + 14.dp)
    }
}
