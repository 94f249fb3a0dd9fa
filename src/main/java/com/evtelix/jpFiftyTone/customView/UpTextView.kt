/*
 * Shows text with a small reading above chosen words, from markup written as
 * <ruby>base<rt>reading</rt></ruby> with any <rp> parts dropped. setText passes the markup to
 * getUp, which keeps the plain text and fills textList with each base word and upList with the
 * matching readings. onMeasure lays the plain text out in a StaticLayout and finds, for each base
 * word, its line and x offset, storing them in line and offsetList. onDraw then draws the body
 * shifted down by smallH and draws each reading at its stored offset, so setText must be followed
 * by measuring before drawing.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.getSp
import java.util.regex.Pattern

/**
 * description ：带拼音文本
 * el:<ruby>要显示的文本<rt>要显示的拼音</rt></ruby>
 */
open class UpTextView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private val upTextPaint: TextPaint
    private val textPaint: TextPaint
    private val rect: Rect
    private lateinit var textList: List<String>
    private lateinit var upList: List<String>
    /**
     * One x offset per textList entry, by index; it stays in step with upList because a missing
     * word still adds 0.
     */
    private lateinit var offsetList: ArrayList<Float>
    private var textSpan: Float
    private val mWidth: Int
    private var text = ""

    var textSize = 0f
        set(value) {
            // Only bigTextSize is converted with getDp; the property keeps the raw value given.
            bigTextSize = getDp(value)
            field = value
        }

    private var bigTextSize = getDp(16).toFloat()
    private var smallTextSize = getDp(9).toFloat()
    private lateinit var layout: StaticLayout
    private var smallH: Int = 0
    private var mH = 0f
    /**
     * Index of the layout line reached while walking textList; reset to 0 at the start of both
     * measuring and drawing.
     */
    var line = 0

    init {

        upTextPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            this.textSize = smallTextSize
            color = resources.getColor(R.color.black, resources.newTheme())
        }
        textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            // The size is replaced by bigTextSize in onMeasure and onDraw before use.
            this.textSize = getSp(getDp(16))
            letterSpacing = 0.5f
            color = resources.getColor(R.color.black, resources.newTheme())
        }

        rect = Rect()
        textList = listOf()
        upList = listOf()
        offsetList = ArrayList()
        textSpan = 0f
        mWidth = getDp(326)
    }

    fun setTextColor(color: Int) {
        textPaint.color = color
        upTextPaint.color = color
        invalidate()
    }

    fun setText(str: String) {
        text = getUp(str)
        requestLayout()
    }

    fun getText() = text

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        textPaint.textSize = bigTextSize
        // The first character's width (zero for empty text) sets the extra line spacing.
        textSpan = textPaint.measureText(text.take(1))
        layout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, mWidth)
            .setLineSpacing(textSpan / 2, 1f)
            .build()
        line = 0
        offsetList.clear()
        // Search starts at the first colon; with none, indexOf returns -1 and the later search
        // from -1 starts at the string's beginning.
        var i = text.indexOf(":")
        textList.forEachIndexed { index, str ->
            i = text.indexOf(str, i)
            // A base word not found in the text keeps its slot with offset 0, so indices still
            // match upList.
            if (i == -1) {
                offsetList.add(0f)
                return@forEachIndexed
            }
            // Moves on one line once the match lies at or past the current line's end.
            if (i >= layout.getLineEnd(line)) line++
            val offset = textPaint.measureText(text, layout.getLineStart(line), i)
            offsetList.add(offset)
            // Searching the next word after this one keeps repeated words from matching the same
            // place.
            i += str.length
        }
        textPaint.textSize = smallTextSize
        textPaint.getTextBounds("お", 0, 1, rect)
        // smallH is the height of one kana at the small size, used as the band reserved above the
        // first line.
        smallH = rect.height()
        layout.getLineBounds(0, rect)
        mH = rect.height().toFloat()
        // Height gains smallH so the first line's readings fit above it.
        setMeasuredDimension(layout.width, layout.height + smallH)
    }

    override fun onDraw(canvas: Canvas) {
        line = 0
        // The body is drawn smallH lower, matching the band added in onMeasure.
        canvas.translate(0f, smallH.toFloat())
        textPaint.textSize = bigTextSize
        layout.draw(canvas)
        canvas.translate(0f, -smallH.toFloat())
        textPaint.textSize = smallTextSize
        var i = text.indexOf(":")
        textList.forEachIndexed { index, str ->
            i = text.indexOf(str, i)
            if (i == -1) return@forEachIndexed
            if (i >= layout.getLineEnd(line)) line++
            canvas.drawText(upList[index], offsetList[index], smallH + mH * line, upTextPaint)
            i += str.length
        }

    }

    private fun getUp(str: String): String {
        val rpStr = Pattern.compile("<rp[^>]*[^>]*>[^>]*</rp>").toRegex().replace(str, "")
        // Each <rt> body becomes one reading; the [^>]* body means a reading cannot contain '>'.
        upList = Pattern.compile("<rt[^>]*[^>]*>[^>]*</rt>").toRegex().findAll(rpStr, 0)
            .map { it.value.replace("<rt>", "").replace("</rt>", "") }.toList()
        val rtStr = Pattern.compile("<rt[^>]*[^>]*>[^>]*</rt>").toRegex().replace(rpStr, "")
        // Runs only after <rt> parts are removed, so each match holds just the base text; e.g.
        // <ruby>漢<rt>かん</rt></ruby>字 gives upList [かん], textList [漢] and returns 漢字.
        val rubyStr = Pattern.compile("<ruby[^>]*[^>]*>[^>]*</ruby>").toRegex().findAll(rtStr, 0)
            .map { it.value.replace("<ruby>", "").replace("</ruby>", "") }.toList()
        textList = rubyStr
        return rtStr.replace("<ruby>", "").replace("</ruby>", "")
    }

}
