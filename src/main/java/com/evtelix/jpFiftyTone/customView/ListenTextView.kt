/*
 * A TextView whose text is parsed as HTML with a ruby tag handler, and whose look switches between
 * a shown and a hidden state. Hidden uses the hide_text color over a textview background drawable.
 * Shown clears the background and sets a color that depends on whether the item is selected. The
 * last selection passed in is kept in isSelect, so showText and listenShowText can reveal the text
 * again without the caller repeating it.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.widgets.RubyTagHandler

class ListenTextView : TextView {
    /**
     * Holds the last selection given to listenShow or isSelect; it stays false until one of them
     * is called.
     */
    private var isSelect = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Lines are 1.5 times normal height with no extra added. The top padding comes from
        // textSize, which is in pixels: a 40 px size gives 40 / 2 + 5 = 25 px. It is computed
        // once, so a later textSize change leaves the padding as it was.
        setLineSpacing(0f, 1.5f)
        setPadding(0, (textSize / 2 + 5).toInt(), 0, 0)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Every plain text is parsed as HTML, so literal '<' and '&' must be escaped. A styled
        // text, such as the view's own, is kept as it is, and null shows nothing.
        super.setText(if (text is Spanned) text else Html.fromHtml(text?.toString() ?: "", 0, null, RubyTagHandler()), type)
    }

    /**
     * Reveals the text with the stored selection; unselected text turns text_black.
     */
    fun showText() {
        isSelect(isSelect, true)
    }

    /**
     * Reveals the text in the same way, but unselected text turns text_gray.
     */
    fun showText(textColor: Boolean) {
        isSelect(isSelect, true, false)
    }

    /**
     * Reveals through listenShow, so a selected item only loses its background and keeps its
     * current text color.
     */
    fun listenShowText() {
        listenShow(isSelect, true)
    }

    /**
     * Both hidden branches do the same thing: hide_text over bg_textview. A shown, selected item
     * only has its background cleared and keeps whatever color it last had.
     */
    fun listenShow(isSelect: Boolean, isShow: Boolean) {
        if (isSelect) {
            if (!isShow) {
                setTextColor(context.getColor(R.color.hide_text))
                setBackground(context.getDrawable(R.drawable.bg_textview))
            } else {
                setBackground(null)
            }
        } else {
            if (isShow) {
                setBackground(null)
                setTextColor(context.getColor(R.color.text_black))
            } else {
                setTextColor(context.getColor(R.color.hide_text))
                setBackground(context.getDrawable(R.drawable.bg_textview))
            }
        }
        this.isSelect = isSelect
    }

    /**
     * 判断选项
     *
     * @param textColor true黑色、false灰色
     */
    fun isSelect(isSelect: Boolean, isShow: Boolean, textColor: Boolean) {
        // Selected and shown gives main_home_text_color; selected and hidden gives hide_text over
        // bg_textview_select. Unselected and hidden gives hide_text over bg_textview, and
        // unselected and shown takes its color from textColor, which no other case reads.
        if (isSelect) {
            if (isShow) {
                setBackground(null)
                setTextColor(context.getColor(R.color.main_home_text_color))
            } else {
                setTextColor(context.getColor(R.color.hide_text))
                setBackground(context.getDrawable(R.drawable.bg_textview_select))
            }
        } else {
            if (isShow) {
                setBackground(null)
                if (textColor) {
                    setTextColor(context.getColor(R.color.text_black))
                } else {
                    setTextColor(context.getColor(R.color.text_gray))
                }
            } else {
                setTextColor(context.getColor(R.color.hide_text))
                setBackground(context.getDrawable(R.drawable.bg_textview))
            }
        }
        this.isSelect = isSelect
    }

    fun isSelect(isSelect: Boolean, isShow: Boolean) {
        isSelect(isSelect, isShow, true)
    }
}
