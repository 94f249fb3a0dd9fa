/*
 * Shows a fixed 176 dp square character card that can reveal or hide its content. The constructor
 * stacks a background image, a large text glyph, a content image, an eye icon, a card background
 * view and a prompt. onLayout centres them or puts them at fixed offsets, and showText switches
 * which of them are visible.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class FiftyToneShowCardView: CustomLayout {
    val imageView: ImageView
    val text: TextView
    val image: ImageView
    private val showText: ImageView
    val view: View
    private val clickShow: TextView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        imageView = ImageView(context).apply {
            setImageDrawable(R.drawable.bg_practice_write_white.drawable())
            addView(this, 176.dp(), 176.dp())
        }
        text = TextView(context).apply {
            this.text = "あ"
            textSize = 55f
            gone()
            textColor = (R.color.fifty_tone_home_text).color()
            addView(this)
        }
        image = ImageView(context).apply {
            addView(this, 155.dp(), 160.dp())
        }
        showText = ImageView(context).apply {
            setImageResource(R.drawable.icon_eye_fill)
            show()
            addView(this, 12.dp(), 12.dp())
        }
        view = View(context).apply {
            background = (R.drawable.fiftytone_main_card_bg).drawable()
            addView(this, 176.dp(), 176.dp())
        }
        clickShow = TextView(context).apply {
            this.text = "点击显示"
            textSize = 14f
            gone()
            textColor = (R.color.fifty_tone_home_text_gray).color()
            addView(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the incoming specs; 176 dp matches the sizes given to the card background and to
        // imageView.
        setMeasuredDimension(176.dp(), 176.dp())
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        view.layout(0, 0)
        imageView.layout(0, 0)
        text.layout(horizontalCenterX(text), verticalCenterTop(text))
        image.layout(horizontalCenterX(image), verticalCenterTop(image))
        // 152 dp plus the 12 dp icon width ends at 164 dp. That leaves a 12 dp inset from the 176
        // dp right edge, matching the 12 dp top inset.
        showText.layout(152.dp(), 12.dp())
        clickShow.layout(horizontalCenterX(clickShow), verticalCenterTop(clickShow))
    }

    /**
     * Revealing prefers the glyph: with text "あ" the text shows and the image is hidden, while
     * empty text shows the image instead. Hiding swaps the eye icon, shows the prompt and hides
     * both contents. Either way a redraw is requested at the end.
     */
    fun showText(isShow: Boolean) {
        if (isShow) {
            showText.setImageResource(R.drawable.icon_eye_fill)
            clickShow.gone()
            if (text.text.isNotEmpty()) {
                text.show()
                image.gone()
            } else {
                text.gone()
                image.show()
            }
        } else {
            showText.setImageResource(R.drawable.icon_eye_off_fill)
            clickShow.show()
            image.gone()
            text.gone()
        }
        invalidate()
    }
}
