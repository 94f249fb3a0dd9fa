/*
 * Builds the atlas card entirely in code. `init` creates each child with placeholder text and
 * fixed or wrap-content sizes and exposes them as fields for the dialog to fill and wire.
 * Measuring hands the children to `forEachAutoMeasure`, while the view itself reports a fixed
 * 304×433 dp. `onLayout` places children top to bottom, each relative to views already laid out,
 * so the call order there matters.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneAtlasDialogView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): CustomLayout(context, attrs, defStyleAttr) {
    /**
     * A 300×428 dp card, slightly smaller than the view's 304×433 dp, centered both ways by
     * `onLayout`; every other child is positioned from it.
     */
    val bg:View
    //顶部罗马音标题
    val romanTitle : TextView

    /**
     * Large romanization text under `romanTitle`; its bottom sets the top of both kana columns.
     */
    val roman : TextView
    //平假名标题
    val hiraganaTitle : TextView
    //片假名标题
    val katakanaTitle : TextView
    //平假名字源标题
    val hiraganaSourceTitle : TextView
    //片假名字源标题
    val katakanaSourceTitle : TextView
    //平假名
    val hiragana :TextView
    //片假名
    val katakana:TextView
    //平假名字源
    val hiraganaSource :TextView
    //片假名字源
    val katakanaSource:TextView
    //书写练习按钮
    val writePracticeButton:View
    //深度学习按钮
    val deepLearningButton:View
    //书写练习按钮文字
    val writePracticeButtonText:TextView
    //深度学习文字
    val deepLearningButtonText:TextView
    //书写练习图标
    val writePracticeButtonIcon:ImageView
    //声音按钮
    val voiceIcon:ImageView

    /**
     * `addView` order is drawing order: `bg` first so it lies under everything, and each button
     * background before its label and icon so those draw on top of it.
     */
    init {
        bg = View(context).apply {
            background = getDrawable(R.drawable.white_card_view)
        }.also {
            addView(it,getDp(300),getDp(428))
        }

        romanTitle = TextView(context).apply {
            text = "罗马音"
            textSize = 15f
            setTextColor(getColor(R.color.fifty_atlas_dialog_text_color))
        }.also {
            addView(it,WRAP_CONTENT,WRAP_CONTENT)
        }

        roman = TextView(context).apply {
            text = "a"
            textSize = 40f
            setTextColor(getColor(R.color.fifty_tone_home_text))
        }.also {
            addView(it,WRAP_CONTENT,WRAP_CONTENT)
        }

        hiraganaTitle = TextView(context).apply {
            text = "平假名"
            textSize = 15f
            setTextColor(getColor(R.color.fifty_atlas_dialog_text_color))
        }.also {
            addView(it,WRAP_CONTENT,WRAP_CONTENT)
        }

        katakanaTitle = TextView(context).apply {
            text = "片假名"
            textSize = 15f
            setTextColor(getColor(R.color.fifty_atlas_dialog_text_color))
        }.also {
            addView(it,WRAP_CONTENT,WRAP_CONTENT)
        }

        hiraganaSourceTitle = TextView(context).apply {
            text = "字源"
            textSize = 15f
            setTextColor(getColor(R.color.fifty_atlas_dialog_text_color))
        }.also {
            addView(it,WRAP_CONTENT,WRAP_CONTENT)
        }

        katakanaSourceTitle = TextView(context).apply {
            text = "字源"
            textSize = 15f
            setTextColor(getColor(R.color.fifty_atlas_dialog_text_color))
        }.also {
            addView(it,WRAP_CONTENT,WRAP_CONTENT)
        }

        hiragana = TextView(context).apply {
            text = "あ"
            textSize = 40f
            setTextColor(getColor(R.color.fifty_tone_home_text))
        }.also {
            addView(it,WRAP_CONTENT,WRAP_CONTENT)
        }

        katakana = TextView(context).apply {
            text = "ア"
            textSize = 40f
            setTextColor(getColor(R.color.fifty_tone_home_text))
        }.also {
            addView(it,WRAP_CONTENT,WRAP_CONTENT)
        }


        hiraganaSource = TextView(context).apply {
            text = "阿"
            textSize = 30f
            setTextColor(getColor(R.color.fifty_tone_home_text))
        }.also {
            addView(it,WRAP_CONTENT,WRAP_CONTENT)
        }

        katakanaSource = TextView(context).apply {
            text = "安"
            textSize = 30f
            setTextColor(getColor(R.color.fifty_tone_home_text))
        }.also {
            addView(it,WRAP_CONTENT,WRAP_CONTENT)
        }

        writePracticeButton = View(context).apply {
            background = getDrawable(R.drawable.fifty_tone_atlas_dialog_button_bg_2)
        }.also {
            addView(it,getDp(230),getDp(48))
        }

        deepLearningButton = View(context).apply {
            background = getDrawable(R.drawable.fifty_tone_atlas_dialog_button_bg_1)
        }.also {
            addView(it,getDp(230),getDp(48))
        }

        writePracticeButtonText = TextView(context).apply {
            text = "书写练习"
            textSize = 20f
            setTextColor(getColor(R.color.progress_bar_lien_color_purple))
        }.also {
            addView(it,WRAP_CONTENT,WRAP_CONTENT)
        }

        deepLearningButtonText = TextView(context).apply {
            text = "深度学习"
            textSize = 20f
            setTextColor(getColor(R.color.white))
        }.also {
            addView(it,WRAP_CONTENT,WRAP_CONTENT)
        }

        writePracticeButtonIcon = ImageView(context).apply {
            setImageResource(R.drawable.atlas_dialog_button_write_icon)
            // The icon sits over `writePracticeButton`; being non-clickable, it does not consume
            // the touch, so the tap still reaches the button view beneath.
            isClickable = false
        }.also {
            addView(it,getDp(34),getDp(34))
        }

        voiceIcon = ImageView(context).apply {
            // The icon is set as a background, not an image. It gets a click listener from the
            // dialog only after the audio is prepared.
            background = getDrawable(R.drawable.icon_leaning_voice1)
        }.also {
            addView(it,getDp(20),getDp(20))
        }
    }

    /**
     * Both specs are ignored here; children are sized from their own layout params, 300×428 dp for
     * `bg` and wrap-content for labels.
     */
    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // `super.onMeasure` runs first, then its result is replaced by a fixed 304×433 dp whatever
        // the parent offers.
        setMeasuredDimension(getDp(304),getDp(433))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        bg.layout(horizontalCenterX(bg), verticalCenterTop(bg))
        romanTitle.layout(horizontalCenterX(romanTitle), bg.top+getDp(26))
        roman.layout(horizontalCenterX(roman), romanTitle.bottom)
        // Both column titles share one top, 15 dp under `roman`, and differ only in the last
        // `percentageCenter` argument (1 vs 2), which sets their horizontal positions against the
        // full measured width.
        hiraganaTitle.layout(percentageCenter(hiraganaTitle,measuredWidth,2,1),roman.bottom+getDp(15))
        katakanaTitle.layout(percentageCenter(katakanaTitle,measuredWidth,2,2),roman.bottom+getDp(15))
        // Each kana is centered on the title above it, so moving a column title moves its whole
        // column.
        hiragana.layout(inControlsCenter(hiragana, hiraganaTitle), hiraganaTitle.bottom+getDp(4))
        katakana.layout(inControlsCenter(katakana, katakanaTitle), katakanaTitle.bottom+getDp(4))
        hiraganaSourceTitle.layout(inControlsCenter(hiraganaSourceTitle, hiragana), hiragana.bottom+getDp(12))
        katakanaSourceTitle.layout(inControlsCenter(katakanaSourceTitle, katakana), hiragana.bottom+getDp(12))
        hiraganaSource.layout(inControlsCenter(hiraganaSource, hiraganaSourceTitle), hiraganaSourceTitle.bottom+getDp(4))
        katakanaSource.layout(inControlsCenter(katakanaSource, katakanaSourceTitle), hiraganaSourceTitle.bottom+getDp(4))
        writePracticeButton.layout(horizontalCenterX(writePracticeButton), hiraganaSource.bottom+getDp(15))
        // The two 230 dp buttons are stacked with a 15 dp gap and share the same left edge because
        // both are horizontally centered.
        deepLearningButton.layout(horizontalCenterX(deepLearningButton), writePracticeButton.bottom+getDp(15))
        writePracticeButtonText.layout(writePracticeButton.left+getDp(24), inControlsVerticalCenter(writePracticeButtonText, writePracticeButton))
        // Uses `writePracticeButton.left`; this equals `deepLearningButton.left` only while both
        // buttons keep the same width and centering.
        deepLearningButtonText.layout(writePracticeButton.left+getDp(24), inControlsVerticalCenter(deepLearningButtonText, deepLearningButton))
        // The icon's x comes from `deepLearningButtonText.right` plus 70 dp, but its y is centered
        // on `writePracticeButton`. Changing the deep-learning label's text or size therefore
        // shifts the write icon.
        writePracticeButtonIcon.layout(deepLearningButtonText.right+getDp(70), inControlsVerticalCenter(writePracticeButtonIcon, writePracticeButton))
        // The voice icon sits 8 dp right of `romanTitle`, vertically centered on it, next to the
        // title rather than the large `roman` text.
        voiceIcon.layout(romanTitle.right+getDp(8), inControlsVerticalCenter(voiceIcon, romanTitle))
    }
}
