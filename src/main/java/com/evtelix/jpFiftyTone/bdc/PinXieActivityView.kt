/*
 * Lays out the spelling screen by hand. A top row holds back, progress, count and more. Below come
 * the centred meaning, the hidden word, the input with its clear icon and the sound button, with
 * check placed near the bottom. Most views are placed from the one laid out before, so the order
 * in onLayout matters. checkAnswer compares the trimmed input with word's text and reveals the
 * word on a mismatch.
 */
package com.evtelix.jpFiftyTone.bdc

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.setColor

/**
 * 拼写: the meaning is shown, the word is spelled into inputView; tips plays the word, check
 * compares the input with the word (hidden until then).
 */
class PinXieActivityView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    val back = ImageView(context).apply { setImageResource(R.drawable.icon_nva_back12) }
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        progressDrawable = getDrawable(R.drawable.new_fiftytone_card_pb_bg)
    }
    val numText = TextView(context).apply {
        setColor("#000000")
        textSize = 14f
    }
    val more = ImageView(context).apply { setImageResource(R.drawable.icon_jiesuan_shengciben) }
    val translation = TextView(context).apply {
        textSize = 20f
        setColor("#141623")
    }
    val word = TextView(context).apply {
        // INVISIBLE keeps word in the layout chain, so inputView is positioned from its bottom
        // whether or not it is shown.
        visibility = INVISIBLE
        textSize = 16f
        setColor("#8D8D8D")
    }
    val inputView = EditText(context).apply {
        // The fixed id lets the EditText save and restore its typed text when the view hierarchy's
        // state is saved.
        id = R.id.inputView
        hint = "请输入单词"
        textSize = 18f
        setBackgroundResource(R.drawable.input_edittext_bg)
        // The 40dp right padding keeps typed text clear of the clear icon, which is laid out 30dp
        // in from the input's right edge.
        setPadding(getDp(16), 0, getDp(40), 0)
    }
    val clear = ImageView(context).apply { setImageResource(R.drawable.clear) }
    val tips = ImageView(context).apply { setImageResource(R.drawable.icon_leaning_playsound) }
    val check = TextView(context).apply {
        text = "检查"
        gravity = Gravity.CENTER
        setColor("#ffffff")
        setBackgroundResource(R.drawable.button_bg_home_12)
    }

    init {
        setBackgroundColor(Color.parseColor("#F8F8F8"))
        addView(back, getDp(24), getDp(24))
        addView(progressBar, getDp(190), getDp(8))
        addView(numText, -2, -2)
        addView(more, getDp(24), getDp(24))
        addView(translation, -2, -2)
        addView(word, -2, -2)
        addView(inputView, getDp(300), getDp(48))
        addView(clear, getDp(20), getDp(20))
        addView(tips, getDp(40), getDp(40))
        addView(check, getDp(128), getDp(44))
    }

    /** A wrong answer shows the word, so the next try can copy it. */
    fun checkAnswer(): Boolean {
        // Only the input is trimmed, and the match is exact: input " ねこ " matches word "ねこ", but a
        // word text with its own spaces never matches trimmed input.
        val right = inputView.text.toString().trim() == word.text.toString()
        // A right answer leaves word's visibility as it was; nothing here hides it again.
        if (!right) word.visibility = VISIBLE
        return right
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        back.layout(getDp(20), statusBarHeight + getDp(10))
        progressBar.layout(back.right + getDp(12), progressBar.inControlsVerticalCenter(back))
        numText.layout(progressBar.right + getDp(16), numText.inControlsVerticalCenter(progressBar))
        more.layout(getDp(20), back.top, true)
        // The meaning sits 100dp under back, and word, inputView, clear and tips each chain off
        // the bottom of the view above.
        translation.layout(horizontalCenterX(translation), back.bottom + getDp(100))
        word.layout(horizontalCenterX(word), translation.bottom + getDp(12))
        inputView.layout(horizontalCenterX(inputView), word.bottom + getDp(40))
        clear.layout(inputView.right - getDp(30), clear.inControlsVerticalCenter(inputView))
        tips.layout(horizontalCenterX(tips), inputView.bottom + getDp(24))
        check.layout(horizontalCenterX(check), fromBottom(check, getDp(40)))
    }
}
