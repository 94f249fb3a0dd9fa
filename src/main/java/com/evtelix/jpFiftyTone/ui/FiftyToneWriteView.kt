/*
 * Builds a kana writing-practice screen: a show card, a label with a voice icon beside it, a large
 * romanization text, a write card and a tips line, each created in a field initializer and added
 * once in init. Measuring is handed to forEachAutoMeasure. onLayout stacks the children top to
 * bottom, reading the bottom or right edge of views already placed in the same pass, so the order
 * of its calls matters. isShow holds the card state that clickShowCard passes on and flips.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.FiftyToneShowCardView
import com.evtelix.jpFiftyTone.customView.FiftyToneWriteCard

/**
 * 假名书写练习View
 */
class FiftyToneWriteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    CustomLayout(context, attrs, defStyleAttr) {

    val showCard = FiftyToneShowCardView(context)
    val text: TextView = TextView(context).apply {
        this.text = "罗马音"
        this.textSize = 15f
        setTextColor(getColor(R.color.fifty_tone_home_text_gray))
    }
    val voiceIcon: ImageView=ImageView(context).apply {
        this.background=getDrawable(R.drawable.icon_leaning_voice1)
    }

    val roman: TextView = TextView(context).apply {
        this.text = "a"
        this.textSize = 40f
        setTextColor(getColor(R.color.fifty_tone_home_text))
    }

    val writeCard = FiftyToneWriteCard(context)


    val tips = TextView(context).apply {
        this.text = "Tips：对照动图练习书写✍️"
        this.textSize = 12f
        setTextColor(getColor(R.color.fifty_tone_home_text_gray))
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(showCard, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(text, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Only the voice icon has a fixed size, 19dp square; every other child wraps its content.
        addView(voiceIcon, 19.dp, 19.dp)
        addView(roman, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(writeCard, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(tips, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    }


    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        forEachAutoMeasure()

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        layout(showCard, horizontalCenterX(showCard), 21.dp)

        // Uses showCard.bottom, so showCard must be laid out before this line in the same pass.
        layout(text, horizontalCenterX(text), showCard.bottom + 12.5.dp)

        // Places the icon 8.5dp right of the label and aligns its top with the label's top, so the
        // two read as one row.
        layout(voiceIcon, text.right + 8.5.dp, text.top)

        // Starts below voiceIcon.bottom rather than text.bottom, so the gap above the romanization
        // depends on the 19dp icon height, not on the label height.
        layout(roman, horizontalCenterX(roman), voiceIcon.bottom)

        layout(writeCard, horizontalCenterX(writeCard), roman.bottom + 22.dp)

        layout(tips, horizontalCenterX(tips), writeCard.bottom + 37.dp)

    }

    /**
     * 卡片显示状态
     */
    var isShow = false

    /**
     * 点击卡片
     */
    fun clickShowCard() {
        // Passes the value from before the toggle: starting from false, the first click calls
        // showText(false) and leaves isShow true, and the second calls showText(true) and resets
        // it.
        showCard.showText(isShow)
        isShow = !isShow
    }
}
